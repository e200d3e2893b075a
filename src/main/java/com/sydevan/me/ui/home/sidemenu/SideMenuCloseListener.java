package com.sydevan.me.ui.home.sidemenu;

import android.view.View;

/** A tap on the dimmed area beside the side menu closes it. */
public final class SideMenuCloseListener implements View.OnClickListener {
    public final SideMenuBaseFragment fragment;

    public SideMenuCloseListener(SideMenuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.closeSideMenu();
    }
}
