/*
 * Click handler of the pay button that dispatches on the fragment's checkoutState when the network
 * is available, and otherwise shows a no-internet snackbar. States 1 to 4 place the order,
 * validate the cart, or run the method-dependent payment path; 7 opens a payment dialog; 8
 * restores a saved card's switch from slotCache and sends lightning pay updates; 9 observes a
 * Firestore token. Any other state only dismisses the snackbar.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;

import com.kfc.qatar.R;

import java.util.Map;

import lib.common.shared.support.core.internal.CheckOutCodeObserver;
import lib.common.shared.support.core.internal.NetworkUtils2;
import com.sydevan.me.data.preference.PrefManager;

import lib.common.shared.support.core.internal.CartActionHandler;

public final class PaymentModeClickListener implements View.OnClickListener {
    public final CheckOutFragment fragment;

    public PaymentModeClickListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils2.isNetworkAvailable()) {
            switch (fragment.checkoutState) {
                case 1:
                    fragment.showProgressDialog();
                    fragment.placeOrder();
                    break;
                case 2:
                    if (fragment.presenter != null) {
                        fragment.showProgressDialog();
                        // The presenter null check guards only this state; states 8 and 9 use
                        // presenter without it.
                        fragment.presenter.validateCart(fragment.addressLine, fragment.customerId);
                    }
                    break;
                case 3:
                    if (fragment.methodId == 5) {
                        fragment.callPreCheckAddress();
                    } else {
                        fragment.submitGooglePay(null);
                    }
                    break;
                case 4:
                    fragment.callPreCheckAddress();
                    break;
                case 7:
                    fragment.showPaymentDialog(new CartActionHandler(2, new PaymentMethodCallback(fragment), PrefManager.getInstance().getMobileNumber()));
                    break;
                case 8:
                    if (fragment.slotCache.size() > 0) {
                        if (fragment.savedCard != null && fragment.slotCache.containsKey(fragment.savedCard.getToken())) {
                            fragment.toggleSwitchListener(false);
                            fragment.switchView.setChecked(fragment.slotCache.get(fragment.savedCard.getToken()) == 1);
                            fragment.toggleSwitchListener(true);
                        }
                        // Every entry whose value is 1 gets its own progress dialog and
                        // updateLightningPay(0, token) call, so two such tokens make two calls;
                        // values are unboxed by the comparison, so none may be null.
                        for (Map.Entry<String, Integer> entry : fragment.slotCache.entrySet()) {
                            if (entry.getValue() == 1) {
                                fragment.showProgressDialog();
                                fragment.presenter.updateLightningPay(0, entry.getKey());
                            }
                        }
                    }
                    break;
                case 9:
                    // A new CheckOutCodeObserver is registered on each click; tied to the view
                    // lifecycle owner, it is removed when the view is destroyed.
                    fragment.presenter.getFirestoreToken()
                                                            .observe(fragment.getViewLifecycleOwner(), new CheckOutCodeObserver(fragment));
                    break;
            }
            // This runs after every state, including ones no case matches.
            if (fragment.snackbar != null) fragment.snackbar.dismiss();
        } else {
            if (fragment.snackbar != null) fragment.snackbar.dismiss();
            // The old snackbar is dismissed first, so the no-internet one does not stack on top of
            // it.
            fragment.showSnackbar(fragment.getString(R.string.txt_no_internet));
        }
    }
}
