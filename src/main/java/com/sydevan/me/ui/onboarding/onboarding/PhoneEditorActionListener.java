/*
 * Submits the phone number when the keyboard's done action fires. Without terms consent it shows
 * the consent dialog for the select button; otherwise it shows progress and asks the view model
 * for an OTP built with type 0 from the trimmed number.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.KeyEvent;
import android.widget.TextView;

import lib.common.shared.support.core.internal.LoginViewModel;

public final class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    public final OnBoardingFragment fragment;

    public PhoneEditorActionListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int n, final KeyEvent keyEvent) {
        // 6 is the IME "done" action
        if (n == 6) {
            if (!this.fragment.checkboxTmc.isChecked()) {
                this.fragment.showConsentDialog(this.fragment.btSelect);
            }
            else {
                this.fragment.showProgressDialog();
                final LoginViewModel viewModel = this.fragment.viewModel;
                // Marketing consent is set to false for this path before the request.
                viewModel.isMarketingConsentGiven = false;
                viewModel.requestOtp(OnBoardingFragment.createOtpRequest(0, this.fragment.etMobileNumber.getText().toString().trim()), "Login", true);
            }
        } else {
            this.fragment.getClass();
        }
        // Returning false leaves the keyboard's default handling of the action in place.
        return false;
    }
}
