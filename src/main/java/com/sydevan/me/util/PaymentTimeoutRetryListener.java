/*
 * Like the reset listener, this cancels the countdown and closes DialogUtils.activeBottomSheet. It
 * then only flags an advance order and tells the fragment's listener that loading is off, leaving
 * the cart origin unchanged.
 */
package com.sydevan.me.util;

import android.os.CountDownTimer;
import android.view.View;

import com.sydevan.me.ui.home.menu.checkout.CheckOutDefaultCallback;

public final class PaymentTimeoutRetryListener implements View.OnClickListener {
    public final DialogUtils.ItemActionListener fragmentHolder;
    public final CountDownTimer timer;

    public PaymentTimeoutRetryListener(CountDownTimer timer, CheckOutDefaultCallback fragmentHolder) {
        this.timer = timer;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View it) {
        this.timer.cancel();
        DialogUtils.activeBottomSheet.dismiss();
        ((CheckOutDefaultCallback) this.fragmentHolder).fragment.isAdvanceOrder = true;
        ((CheckOutDefaultCallback) this.fragmentHolder).fragment.listener.onLoadingChanged(false);
    }
}
