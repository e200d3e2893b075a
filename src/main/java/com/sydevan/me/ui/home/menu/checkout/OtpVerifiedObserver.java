package com.sydevan.me.ui.home.menu.checkout;

import com.torlevex.api.model.base.Result;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class OtpVerifiedObserver implements Observer {
    public final CheckOutFragment fragment;

    public OtpVerifiedObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // The dialog is dismissed only when one is open, and the saved cards are shown only once
        // the payment options have loaded (paymentOption2 is null until then).
        Result result = (Result) o;
        fragment.hideProgressDialog();
        if (fragment.dineInDialog != null) fragment.dineInDialog.dismiss();
        if (fragment.paymentOption2 != null) {
            fragment.paymentOption2.setShowSavedCards(true);
            // Advance order payment is rechecked only for a future order.
            if (fragment.rbFuture != null && fragment.rbFuture.isChecked()) {
                fragment.checkAdvanceOrderPayment();
            }
            fragment.updatePayButton();
        }
        if (result != null && !TextFormatUtils.isEmpty(result.getMsg())) {
            fragment.showMessage(result.getMsg());
        }
        fragment.presenter.trackEvent("OTPVerification", "ClickOnVerify", "Success", fragment.paymentOption2);
    }
}
