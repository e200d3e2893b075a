/*
 * A loyalty failure dialog listener that forwards only the terms and conditions tap to the
 * fragment's navigation host. The cross and positive buttons do nothing.
 */
package com.sydevan.me.ui.home;

import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;

public final class LoyaltyDialogListener implements loyaltyFailureDialogListener {
    public final HomeFragment fragment;

    public LoyaltyDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void crossButtonClicked() {
    }

    @Override
    public final void positiveButtonClicked() {
    }

    @Override
    public final void termsConditionClicked() {
        // navigationHost must be set by the time the tap arrives.
        fragment.navigationHost.termsConditionClicked();
    }
}
