/*
 * Callback for the store-not-enabled loyalty dialog: the positive button sets continueCheckout to
 * true on the cart view model, the terms link is forwarded to the fragment's listener, and the
 * close button does nothing.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;

public final class LoyaltyFailureDialogCallback implements loyaltyFailureDialogListener {
    public final CheckOutFragment fragment;

    public LoyaltyFailureDialogCallback(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void crossButtonClicked() {
        // Intentionally empty - implementing interface
    }

    @Override
    public void positiveButtonClicked() {
        fragment.cartViewModel.setContinueCheckout(true);
    }

    @Override
    public void termsConditionClicked() {
        fragment.listener.termsConditionClicked();
    }
}
