package com.sydevan.me.amrLogin.model;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the second code field to one digit.
 */
public final class OtpTextWatcherEt2 implements TextWatcher {
    public final OTPVerificationAmrFragment fragment;

    public OtpTextWatcherEt2(OTPVerificationAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A second character moves on to the next field; an emptied field hands focus back.
        if (s.length() == 2) {
            fragment.et2.setText(s.charAt(0) + "");
            fragment.et3.requestFocus();
            fragment.et3.setText(s.charAt(1) + "");
            fragment.et3.setSelection(fragment.et3.getText().length());
        } else if (s.length() == 0) {
            fragment.et1.requestFocus();
            fragment.et1.setSelection(fragment.et1.getText().length());
        }
        // Verify is enabled only when all four digits are present.
        fragment.setVerifyButtonState(fragment.getEnteredOtp().length() == 4);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
