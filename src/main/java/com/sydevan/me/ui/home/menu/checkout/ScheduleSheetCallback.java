/*
 * Applies the choice made in the schedule sheet to the checkout fragment. Choosing now checks the
 * Now radio and refreshes the checkout 500 ms later. Choosing a future slot stores and shows the
 * formatted time, rechecks advance-order payment, switches the radios and refreshes the checkout
 * state.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.os.Handler;
import android.view.View;

import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.ScheduleSheet;

import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class ScheduleSheetCallback implements ScheduleSheet.Listener {
    public final CheckOutFragment fragment;

    public ScheduleSheetCallback(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNowSelected() {
        // Both callbacks do nothing once the fragment has no context.
        if (fragment.getContext() != null && fragment.rbNow != null) {
            fragment.futureOrderEnabled = true;
            fragment.rbNow.setChecked(true);
            // The delayed block rechecks isAdded and isPaymentInProgress because either may change
            // during the 500 ms.
            new Handler().postDelayed(() -> {
                if (fragment.isAdded() && !fragment.isPaymentInProgress) {
                    fragment.isRefreshNeeded = false;
                    fragment.updateCheckoutState();
                }
            }, 500);
        }
    }

    @Override
    public void onFutureSlotSelected(final String text) {
        if (fragment.getContext() != null && !TextFormatUtils.isEmpty(text)) {
            fragment.futureOrderTime = text;
            fragment.setFoChangeVisibility(View.VISIBLE);
            fragment.tvSelectTimeLabel.setText(CheckoutUtils.formatScheduleTime(text));
            fragment.checkAdvanceOrderPayment();
            fragment.isFirstLoad = true;
            // Listeners are detached while the radios flip, so the fragment's own check-change
            // handling does not run for this change; they are reattached before the single
            // updateCheckoutState call.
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
