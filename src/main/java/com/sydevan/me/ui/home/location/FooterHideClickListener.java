/*
 * Click handler shared by the not-available header and footer: when the footer is showing, a tap
 * on either panel hides both, closing the notice that LocationTouchListener opens for a disabled
 * tab.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;

public final class FooterHideClickListener
        implements View.OnClickListener {
    public final LocationBaseFragment fragment;


    public FooterHideClickListener(LocationBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LocationBaseFragment fragment = this.fragment;
        if (fragment.rlOrderModeNotAvailable.getVisibility() == View.VISIBLE) {
            fragment.rlOrderModeNotAvailable.setVisibility(View.GONE);
            fragment.rlOrderModeNotAvailableHeader.setVisibility(View.GONE);
        }
    }
}
