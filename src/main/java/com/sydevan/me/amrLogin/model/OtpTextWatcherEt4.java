package com.sydevan.me.amrLogin.model;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Handles deletion in the last code field.
 */
public final class OtpTextWatcherEt4 implements TextWatcher {
    public final OTPVerificationAmrFragment fragment;

    public OtpTextWatcherEt4(OTPVerificationAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The last field has no next one; an emptied field hands focus back.
        if (s.length() == 0) {
            fragment.et3.requestFocus();
            fragment.et3.setSelection(fragment.et3.getText().length());
        }
        // Verify is enabled only when all four digits are present.
        fragment.setVerifyButtonState(fragment.getEnteredOtp().length() == 4);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
