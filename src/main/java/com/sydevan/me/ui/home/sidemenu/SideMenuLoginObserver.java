/*
 * Updates the side-menu header when the logged-in flag changes. When logged in, it shows the
 * account row and the notification frame with its home icon and hides the guest-login row. When
 * logged out, it only swaps the two rows and leaves the notification frame and icon as they were.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;
import com.kfc.qatar.R;

import androidx.lifecycle.Observer;

public final class SideMenuLoginObserver implements Observer {
    public final SideMenuBaseFragment fragment;

    public SideMenuLoginObserver(SideMenuBaseFragment sideMenuBaseFragment) {
        this.fragment = sideMenuBaseFragment;
    }

    @Override
    public final void onChanged(java.lang.Object obj) {
        // The value must be a non-null Boolean, because unboxing null would throw.
        boolean isLoggedIn = ((java.lang.Boolean) obj).booleanValue();
        SideMenuBaseFragment sideMenuBaseFragment = this.fragment;
        if (isLoggedIn) {
            sideMenuBaseFragment.rlGuestLogin.setVisibility(View.GONE);
            sideMenuBaseFragment.rlLogin.setVisibility(View.VISIBLE);
            sideMenuBaseFragment.frameNoti.setVisibility(View.VISIBLE);
            sideMenuBaseFragment.ivNoti.setImageResource(R.drawable.ic_notification_home);
        } else {
            sideMenuBaseFragment.rlGuestLogin.setVisibility(View.VISIBLE);
            sideMenuBaseFragment.rlLogin.setVisibility(View.GONE);
        }
    }
}
