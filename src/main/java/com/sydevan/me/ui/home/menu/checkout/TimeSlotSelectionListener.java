package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.TimeSlotSheet;

import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class TimeSlotSelectionListener implements TimeSlotSheet.Listener {
    public final CheckOutFragment fragment;

    public TimeSlotSelectionListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty selections or a detached fragment are ignored.
     */
    @Override
    public void onTimeSlotSelected(final String text) {
        if (fragment.getContext() != null && !TextFormatUtils.isEmpty(text)) {
            fragment.futureOrderTime = text;
            fragment.setFoChangeVisibility(View.VISIBLE);
            fragment.tvSelectTimeLabel.setText(CheckoutUtils.formatScheduleTime(text));
            fragment.checkAdvanceOrderPayment();
            fragment.isFirstLoad = true;
            // Listeners are detached while the radio buttons change so the fragment's own check
            // handler does not fire and redo the state update; they are restored before the one
            // explicit update.
            fragment.rbFuture.setOnCheckedChangeListener(null);
            fragment.rbNow.setOnCheckedChangeListener(null);
            fragment.rbFuture.setChecked(true);
            fragment.rbNow.setChecked(false);
            fragment.rbNow.setOnCheckedChangeListener(fragment);
            fragment.rbFuture.setOnCheckedChangeListener(fragment);
            fragment.updateCheckoutState();
        }
    }
}
