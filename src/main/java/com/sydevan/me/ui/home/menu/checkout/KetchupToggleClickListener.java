/*
 * Handles a tap on the ketchup checkbox: its new checked state is reported to both analytics
 * trackers, slides rlKetchup out when checked and in when not, becomes the selected state of
 * rlKetchup, is stored under CURRENT_COUNTRY_KETCHUP_ENABLE, and then true is posted to
 * cartTotalMediator before the checkbox drawable is updated.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.PrefWriter;

public final class KetchupToggleClickListener implements View.OnClickListener {
    public final CheckOutFragment fragment;

    public KetchupToggleClickListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A checkbox toggles itself before its click listener runs, so this is already the new
        // state.
        boolean ischecked = fragment.cbKetchup.isChecked();
        AnalyticsTracker3.trackGoGreenToggle(ischecked, false, false);
        AnalyticsTracker.INSTANCE.trackGoGreen(ischecked, false, false, fragment.cartItems, fragment.cartValidation);

        if (ischecked) {
            CheckoutUtils.INSTANCE.animateSlideOut(fragment.rlKetchup);
        } else {
            CheckoutUtils.INSTANCE.animateSlideIn(fragment.rlKetchup);
        }
        fragment.rlKetchup.setSelected(ischecked);
        PrefWriter.putBoolean(PrefManager.getInstance().prefs, "CURRENT_COUNTRY_KETCHUP_ENABLE", ischecked);
        // postValue delivers on the main thread later rather than at once, and posts made before
        // delivery are merged into the last one.
        fragment.cartViewModel.cartTotalMediator.postValue(true);
        CheckOutFragment.setCheckBoxDrawable(false, fragment.cbKetchup, ischecked);
    }
}
