package com.sydevan.me.ui.home.sidemenu;

import android.view.View;

/** A side menu row: the position bound with the row goes to the side menu. */
public final class SideMenuItemClickListener implements View.OnClickListener {
    public final SideMenuAdapter adapter;
    public final int position;

    public SideMenuItemClickListener(SideMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener instanceof SideMenuBaseFragment) {
            ((SideMenuBaseFragment) adapter.listener).onSideMenuItemClicked(position);
        }
    }
}
