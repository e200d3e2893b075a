/*
 * Only the Done action is handled. With the terms box unchecked it calls requestOtp; with it
 * checked it shows progress and adds the number for the selected country and OTP method.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import lib.common.shared.support.core.internal.MobileInputUtils;

/**
 * Submits the number when the keyboard's Done action is pressed.
 */
public final class MobileEditorActionListener implements TextView.OnEditorActionListener {
    public final  AddNumberFragment fragment;

    public MobileEditorActionListener(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        AddNumberFragment addNumberFragment = this.fragment;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // The unchecked path leaves everything to requestOtp and shows no progress here.
            if (!addNumberFragment.checkboxTmc.isChecked()) {
                addNumberFragment.requestOtp();
                return false;
            }
            addNumberFragment.showProgressDialog();
            addNumberFragment.viewModel.addPhoneNumber(addNumberFragment.selectedCountry, MobileInputUtils.getText(addNumberFragment.etMobileNumber), addNumberFragment.otpMethod);
            // Every branch returns false, so the action is not consumed and the editor's default
            // handling still runs.
            return false;
        }
        addNumberFragment.getClass();
        return false;
    }
}
