package com.sydevan.me.ui.home.menu.cart;

import com.sydevan.me.util.DialogUtils;

import lib.common.shared.support.core.internal.CartViewModel;

/**
 * Callback for the cart-review dialog shown by CartFragment.
 *
 *   onConfirm()  →  tracks "Dismiss", resets the fragment's retry state and
 *                   asks the host to remove the coupon.
 *   onCancel()   →  tracks "ReviewCart", resets the retry state, places the
 *                   order again when the cart items fail the view model's
 *                   check, then asks the host to remove the coupon.
 */
public final class CartReviewDialogListener implements DialogUtils.DialogActionListener {

    public final CartFragment fragment;

    public CartReviewDialogListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Both callbacks bail out when the fragment is detached or its view is gone, so no state
        // is reset and no tracking fires in that case.
        if (fragment.getContext() == null || fragment.clViewCart == null) {
            return;
        }
        // This flag is the only difference in state between the two buttons: Confirm marks the
        // cart as reloaded and Cancel clears it.
        fragment.cartReloaded = true;
        fragment.reviewDialog = null;
        CartFragment.onCartValidationFailed(fragment);
        CartViewModel.trackReviewCart("Click", "Dismiss", fragment.couponCode);
        fragment.host.onCouponRemoved();
    }

    @Override
    public void onCancel() {
        if (fragment.getContext() == null || fragment.clViewCart == null) {
            return;
        }
        fragment.cartReloaded = false;
        fragment.reviewDialog = null;
        CartFragment.onCartValidationFailed(fragment);
        CartViewModel.trackReviewCart("Click", "ReviewCart", fragment.couponCode);

        if (fragment.cartValidation != null && fragment.cartValidation.getItems() != null) {
            // The order is placed again only when validation items exist and the view model
            // reports that they did not all succeed. Both null checks skip this step without
            // error.
            if (!fragment.cartViewModel.hasSuccessfulResponse(fragment.cartValidation.getItems())) {
                fragment.onPlaceOrderClicked();
            }
        }

        // The coupon is removed last, after any re-placement of the order has been started.
        fragment.host.onCouponRemoved();
    }
}
