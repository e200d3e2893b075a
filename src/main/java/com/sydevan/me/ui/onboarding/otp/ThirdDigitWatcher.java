/*
 * Splits a two-character entry between et3 and et4 and, when the text empties, moves focus back to
 * et2; each change then rechecks whether four digits are entered.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.text.Editable;
import android.text.TextWatcher;

public final class ThirdDigitWatcher implements TextWatcher {
  public final OTPVerificationFragment fragment;

  public ThirdDigitWatcher(OTPVerificationFragment mFragment) {
    this.fragment = mFragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() == 2) {
      // For "58", et3 keeps "5" while et4 takes "8" and gains focus with the cursor after it.
      fragment.et3.setText(s.charAt(0) + "");
      fragment.et4.requestFocus();
      fragment.et4.setText(s.charAt(1) + "");
      fragment.et4.setSelection(fragment.et4.getText().length());
    } else if (s.length() == 0) {
      fragment.et2.requestFocus();
      fragment.et2.setSelection(fragment.et2.getText().length());
    }
    fragment.setVerifyButtonEnabled(fragment.getEnteredOtp().length() == 4);
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }
}
