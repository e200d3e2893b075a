/*
 * Dismiss hook that dismisses the surprise coupon through the coupon action listener unless the
 * shared flag is set.
 */
package com.sydevan.me.util;

import android.content.DialogInterface;

import com.sydevan.me.ui.home.menu.cart.CouponActionListener;

/**
 * Dismiss listener: unless {@code cancelFlags[0]} is set, calls
 * {@link com.sydevan.me.ui.home.menu.cart.CouponActionListener#dismissSurpriseCoupon()}.
 */
public final class DismissCartListener implements DialogInterface.OnDismissListener {
    public final boolean[] cancelFlags;
    public final CouponActionListener cartCallback;

    public DismissCartListener(boolean[] cancelFlags, CouponActionListener cartCallback) {
        this.cancelFlags = cancelFlags;
        this.cartCallback = cartCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Index 0 of the array shared with the creator; once it has been set to true, the coupon
        // call is skipped on dismiss.
        if (!cancelFlags[0]) {
            ((com.sydevan.me.ui.home.menu.cart.CouponActionListener) cartCallback).dismissSupriseCoupon();
        }
    }
}
