/*
 * Spreads a multi-character entry, such as a pasted code, over the four digit fields, moving focus
 * along as each field is filled, then rechecks whether the verify button may be enabled.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.text.Editable;
import android.text.TextWatcher;

public final class OtpPasteWatcher implements TextWatcher {
  public final OTPVerificationFragment fragment;

  public OtpPasteWatcher(OTPVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // A pasted code is spread across the digit fields
    if (s.length() >= 2) {
      // With "1234", et1 gets "1", et2 "2", et3 "3" and et4 "4"; with "12" only et1 and et2 are
      // set and the later fields keep their text.
      fragment.et1.setText(s.charAt(0) + "");
      fragment.et2.requestFocus();
      fragment.et2.setText(s.charAt(1) + "");
      fragment.et2.setSelection(fragment.et2.getText().length());
      if (s.length() >= 3) {
        fragment.et3.requestFocus();
        fragment.et3.setText(s.charAt(2) + "");
        fragment.et3.setSelection(fragment.et3.getText().length());
      }
      // Four or more characters fill the last field; anything past the fourth is dropped.
      if (s.length() >= 4) {
        fragment.et4.requestFocus();
        fragment.et4.setText(s.charAt(3) + "");
        fragment.et4.setSelection(fragment.et4.getText().length());
      }
    }
    // Runs on every change, including single characters that are not spread.
    fragment.setVerifyButtonEnabled(fragment.getEnteredOtp().length() == 4);
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }
}
