/*
 * Splits a multi-character entry in the first code field into one character per field, then
 * refreshes the verify button.
 */
package com.sydevan.me.amrLogin.model;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Spreads text typed or pasted into the first code field across the four fields.
 */
public final class OtpTextWatcherEt1 implements TextWatcher {
    public final OTPVerificationAmrFragment fragment;

    public OtpTextWatcherEt1(OTPVerificationAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A pasted code is spread across the digit fields, one character each.
        if (s.length() >= 2) {
            // Appending "" turns the char into a String. For "1234", et1 keeps "1" and et2 to et4
            // get "2", "3" and "4"; characters past the fourth are dropped, and "12" leaves et3
            // and et4 as they were.
            fragment.et1.setText(s.charAt(0) + "");
            fragment.et2.requestFocus();
            fragment.et2.setText(s.charAt(1) + "");
            fragment.et2.setSelection(fragment.et2.getText().length());
            if (s.length() >= 3) {
                fragment.et3.requestFocus();
                fragment.et3.setText(s.charAt(2) + "");
                fragment.et3.setSelection(fragment.et3.getText().length());
            }
            if (s.length() >= 4) {
                fragment.et4.requestFocus();
                fragment.et4.setText(s.charAt(3) + "");
                fragment.et4.setSelection(fragment.et4.getText().length());
            }
        }
        // Runs on every change, including single keystrokes, so the button is enabled only while
        // the entered code is four characters long.
        fragment.setVerifyButtonState(fragment.getEnteredOtp().length() == 4);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
