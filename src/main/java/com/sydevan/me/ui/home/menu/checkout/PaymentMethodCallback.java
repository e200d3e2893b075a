/*
 * Receives the payment picker's results for the checkout fragment. A selection is ignored once the
 * activity is null or finishing or the fragment has no view; otherwise the fragment applies it.
 * The method whose id is stored under GOOGLE_PAY_ID then starts an address pre-check. Any other
 * non-null method goes to handleLightningPayment, provided the fragment is still added and
 * clMakePayment exists. Clearing a BIN discount hides its label and pushes a TRUE event to the
 * address store.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.savedcards.SavedCard;

    public final class PaymentMethodCallback implements DialogUtils.PaymentListener {
        public final CheckOutFragment fragment;

        public PaymentMethodCallback(CheckOutFragment checkOutFragment) {
            this.fragment = checkOutFragment;
        }

        @Override // com.sydevan.me.util.DialogUtils.PaymentListener
        public final void onPaymentMethodSelected(MethodsData methodsData, SavedCard savedCard, boolean z) {
            CheckOutFragment checkOutFragment = this.fragment;
            if (checkOutFragment.getActivity() == null || checkOutFragment.getActivity().isFinishing() || checkOutFragment.getView() == null) {
                return;
            }
            checkOutFragment.selectPaymentMethod(methodsData, savedCard, z);
            // The stored id falls back to 5 when the preference is absent. A null methodsData
            // skips both branches, after selectPaymentMethod has already run.
            if (methodsData != null && methodsData.getId().intValue() == PrefManager.getInstance().sharedPreferences.getInt("GOOGLE_PAY_ID", 5)) {
                checkOutFragment.callPreCheckAddress();
            } else if (checkOutFragment.getActivity() != null && !checkOutFragment.getActivity().isFinishing() && checkOutFragment.isAdded() && checkOutFragment.clMakePayment != null && methodsData != null) {
                checkOutFragment.handleLightningPayment(savedCard, methodsData);
            }
        }

        @Override // com.sydevan.me.util.DialogUtils.PaymentListener
        public final void onBinDiscountCleared() {
            CheckOutFragment checkOutFragment = this.fragment;
            View view = checkOutFragment.tvBinDiscount;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (checkOutFragment.addressStore != null) {
                // Each call wraps the value in a new Event, so observers see an event that has not
                // yet been handled.
                checkOutFragment.addressStore.booleanEvent.setValue(new Event<>(Boolean.TRUE));
            }
        }
    }
