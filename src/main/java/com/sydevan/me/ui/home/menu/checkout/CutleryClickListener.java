/*
 * On a tap, reads the cutlery checkbox state and reports it to both analytics trackers. It slides
 * the cutlery row out when checked or in when not, and marks the row selected to match. The state
 * is then saved under the CURRENT_COUNTRY_CUTLERY_ENABLE preference. Last, it signals
 * cutleryChanged on the view model and redraws the checkbox.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.PrefWriter;

/**
 * Click listener to change go green cutlery state.
 */
public final class CutleryClickListener implements View.OnClickListener {
    public final CheckOutFragment fragment;

    public CutleryClickListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        boolean isEnabled = fragment.cbCutlery.isChecked();
        AnalyticsTracker3.trackGoGreenToggle(isEnabled, false, true);
        analyticsTracker.trackGoGreen(isEnabled, false, true, fragment.cartItems, fragment.cartValidation);
        if (isEnabled) {
            CheckoutUtils.INSTANCE.animateSlideOut(fragment.rlCutlery);
        } else {
            CheckoutUtils.INSTANCE.animateSlideIn(fragment.rlCutlery);
        }
        fragment.rlCutlery.setSelected(isEnabled);
        PrefWriter.putBoolean(PrefManager.getInstance().preferences, "CURRENT_COUNTRY_CUTLERY_ENABLE", isEnabled);
        // postValue delivers later on the main thread, after the preference above has already been
        // written.
        fragment.cartViewModel.cutleryChanged.postValue(true);
        CheckOutFragment.setCheckBoxDrawable(false, fragment.cbCutlery, isEnabled);
    }
}
