/*
 * Answers the number-already-exists dialog that UserInfoObserver opens. Confirming clears and
 * unlocks the mobile input together with its flag, code and dropdown views. Cancelling keeps the
 * typed number and requests an OTP for it.
 */
package com.sydevan.me.amrLogin;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.onboarding.OTPRequestModel;

import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.MobileInputUtils;

public final class OtpRequestCallback implements DialogUtils.DialogActionListener {
    public final CreateProfileAmrFragment fragment;

    public OtpRequestCallback(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Clearing the text and making the field and the country views usable again lets a
        // different number be entered.
        fragment.etMobileNumber.setText("");
        fragment.etMobileNumber.setEnabled(true);
        fragment.ivFlag.setClickable(true);
        fragment.tvCountryCode.setClickable(true);
        fragment.ivDropDown.setClickable(true);
        // Removes every compound drawable from the mobile field.
        fragment.etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void onCancel() {
        fragment.showProgressDialog();
        LoginViewModel loginViewModel = fragment.sessionViewModel;
        // Both the view model's and the fragment's verify-later flags are reset to false before
        // the request.
        loginViewModel.verifyPhoneLater = false;
        fragment.verifyLater = false;
        String phone = MobileInputUtils.readText(fragment.etMobileNumber);
        int channel = fragment.otpChannel;
        String countryCode = ListUtils.getCountryCode();
        String neoToken = PrefManager.getInstance().getNeoToken();
        String profileVia = fragment.profileVia;
        // The request uses the typed phone, the ListUtils country code, the stored token, type
        // "PHONE", the fragment's profileVia and channel, with the "CreateProfile" tag.
        loginViewModel.requestOtp(new OTPRequestModel(phone, countryCode, neoToken, "PHONE", profileVia, "", channel), "CreateProfile", false);
    }
}
