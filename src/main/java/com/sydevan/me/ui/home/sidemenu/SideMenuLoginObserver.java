package com.sydevan.me.ui.home.sidemenu;

import com.kfc.qatar.R;

import androidx.lifecycle.Observer;

/**
 * Switches the side menu header between the guest and logged-in layouts.
 */
public final class SideMenuLoginObserver implements Observer {
    public final SideMenuBaseFragment fragment;

    public SideMenuLoginObserver(SideMenuBaseFragment sideMenuBaseFragment) {
        this.fragment = sideMenuBaseFragment;
    }

    @Override
    public final void onChanged(java.lang.Object obj) {
        // Unboxing assumes a non-null Boolean; a null value throws.
        boolean isLoggedIn = ((java.lang.Boolean) obj).booleanValue();
        SideMenuBaseFragment sideMenuBaseFragment = this.fragment;
        if (isLoggedIn) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            sideMenuBaseFragment.rlGuestLogin.setVisibility(8);
            sideMenuBaseFragment.rlLogin.setVisibility(0);
            sideMenuBaseFragment.frameNoti.setVisibility(0);
            sideMenuBaseFragment.ivNoti.setImageResource(R.drawable.ic_notification_home);
        } else {
            sideMenuBaseFragment.rlGuestLogin.setVisibility(0);
            // frameNoti is not hidden on logout here, so it keeps whatever visibility it had.
            sideMenuBaseFragment.rlLogin.setVisibility(8);
        }
    }
}
