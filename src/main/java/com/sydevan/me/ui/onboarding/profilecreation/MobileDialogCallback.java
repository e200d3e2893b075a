/*
 * Works straight on the form's public fields: onConfirm reopens the number and country views for a
 * new entry, while onCancel asks the activity's shared LoginViewModel for a phone OTP, using the
 * form's otpFlowSource (set in onCreate) and otpFlowMode (0 for SMS, 1 for WhatsApp, set by the
 * last button tapped in onViewClicked).
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.onboarding.OTPRequestModel;

import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.MobileInputUtils;

/**
 * Handles the number-already-exists dialog of the profile form: confirm clears the number for
 * re-entry; cancel requests an OTP for the current number.
 */
public final class MobileDialogCallback implements DialogUtils.DialogActionListener {
    public final CreateProfileFragment fragment;

    public MobileDialogCallback(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.etMobileNumber.setText("");
        // fillForm disables the number field for a verified number; the field and the country
        // views are made usable again so that a different number, and country, can be chosen.
        fragment.etMobileNumber.setEnabled(true);
        fragment.ivFlag.setClickable(true);
        fragment.tvCountryCode.setClickable(true);
        fragment.ivDropDown.setClickable(true);
        fragment.etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void onCancel() {
        fragment.showProgressDialog();
        LoginViewModel loginViewModel = fragment.viewModel;
        // Both copies of the flag are cleared so that this number is verified now and not later.
        loginViewModel.verifyPhoneLater = false;
        fragment.verifyLater = false;
        String phone = MobileInputUtils.readText(fragment.etMobileNumber);
        String countryCode = ListUtils.getCountryCode();
        String neoToken = PrefManager.getInstance().getNeoToken();
        loginViewModel.requestOtp(new OTPRequestModel(phone, countryCode, neoToken, "PHONE", fragment.otpFlowSource, "",
                fragment.otpFlowMode), "CreateProfile", false);
    }
}
