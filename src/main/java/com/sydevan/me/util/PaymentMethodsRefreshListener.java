/*
 * Stops the payment countdown, closes the active bottom sheet, and reopens the payment options,
 * but only if the checkout fragment already holds at least one payment method.
 */
package com.sydevan.me.util;

import android.os.CountDownTimer;
import android.view.View;

import com.sydevan.me.ui.home.menu.checkout.CheckOutDefaultCallback;

public final class PaymentMethodsRefreshListener implements View.OnClickListener {

    public final DialogUtils.ItemActionListener fragmentHolder;
    public final CountDownTimer timer;

    public PaymentMethodsRefreshListener(CountDownTimer timer, CheckOutDefaultCallback fragmentHolder) {
        this.timer = timer;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View it) {
        // The timer is cancelled before anything else so that it stops ticking once the user has
        // acted.
        this.timer.cancel();
        DialogUtils.activeBottomSheet.dismiss();
        // A null or empty methods list skips reopening; the sheet stays closed.
        if (((CheckOutDefaultCallback) this.fragmentHolder).fragment.methodsList != null && ((CheckOutDefaultCallback) this.fragmentHolder).fragment.methodsList.size() > 0)
            ((CheckOutDefaultCallback) this.fragmentHolder).fragment.showPaymentOptions(false);
    }
}
