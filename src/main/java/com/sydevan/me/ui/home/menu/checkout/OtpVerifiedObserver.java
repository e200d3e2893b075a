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
        // The dialog and saved cards option are touched before the payment option null check, so
        // both must exist here.
        Result result = (Result) o;
        fragment.hideProgressDialog();
        fragment.dineInDialog.dismiss();
        fragment.paymentOption2.setShowSavedCards(true);
        if (fragment.paymentOption2 != null) {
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
