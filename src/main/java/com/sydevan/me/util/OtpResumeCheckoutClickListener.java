package com.sydevan.me.util;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

import lib.common.shared.support.core.internal.CheckOutCallback;
import lib.common.shared.support.core.internal.CheckoutViewModel;

/**
 * OTP dialog verify button. Clears all 4 OTP digit fields, cancels the dialog, then on the
 * checkout fragment:
 * <ul>
 *   <li>Shows the progress dialog.</li>
 *   <li>Logs an analytics event.</li>
 *   <li>Sets checkoutState to 7.</li>
 *   <li>Resumes checkout on the presenter with its stored request.</li>
 * </ul>
 */
public final class OtpResumeCheckoutClickListener implements View.OnClickListener {
    public final AppCompatEditText digit1;
    public final AppCompatEditText digit2;
    public final AppCompatEditText digit3;
    public final AppCompatEditText digit4;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final DialogUtils.PromoListener checkOutRef;

    public OtpResumeCheckoutClickListener(AppCompatEditText digit1, AppCompatEditText digit2,
                                   AppCompatEditText digit3, AppCompatEditText digit4,
                                   com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                   CheckOutCallback checkOutRef) {
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.dialog = dialog;
        this.checkOutRef = checkOutRef;
    }

    @Override
    public void onClick(View v) {
        // The digit fields are cleared before the dialog closes, so a reopened dialog starts
        // empty.
        digit1.setText(null);
        digit2.setText(null);
        digit3.setText(null);
        digit4.setText(null);
        dialog.cancel();
        // Cast relies on the constructor having received a CheckOutCallback.
        CheckOutFragment fragment = ((CheckOutCallback) checkOutRef).fragment;
        fragment.showProgressDialog();
        fragment.presenter.trackEvent("OTPVerification", "ClickOnVerify", null, fragment.paymentOption2);
        // The state is set before resuming, so the checkout flow sees state 7 when the request is
        // sent.
        fragment.checkoutState = 7;
        CheckoutViewModel presenter = fragment.presenter;
        // Resends the request the presenter already holds, not a new one.
        presenter.resumeCheckout(presenter.checkoutRequest);
    }
}
