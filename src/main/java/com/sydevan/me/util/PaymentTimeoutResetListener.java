/*
 * Stops the payment countdown, closes the active bottom sheet, marks the checkout as an advance
 * order with cart origin 3 and puts the cart view model into its loading state.
 */
package com.sydevan.me.util;

import android.os.CountDownTimer;
import android.view.View;

import com.sydevan.me.ui.home.menu.checkout.CheckOutDefaultCallback;

public final class PaymentTimeoutResetListener implements View.OnClickListener {
    public final CountDownTimer timer;
    public final DialogUtils.ItemActionListener fragmentHolder;

    public PaymentTimeoutResetListener(CountDownTimer timer, CheckOutDefaultCallback fragmentHolder) {
        this.timer = timer;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View it) {
        this.timer.cancel();
        // Closes whichever sheet the static DialogUtils.activeBottomSheet points to. The three
        // payment timer listeners share it, and no sheet is passed in.
        DialogUtils.activeBottomSheet.dismiss();
        ((CheckOutDefaultCallback) this.fragmentHolder).fragment.isAdvanceOrder = true;
        ((CheckOutDefaultCallback) this.fragmentHolder).fragment.cartOrigin = 3;
        ((CheckOutDefaultCallback) this.fragmentHolder).fragment.cartViewModel.setLoading(true);
    }
}
