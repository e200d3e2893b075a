/*
 * Splits a two-character entry between et2 and et3 and, on an empty entry, moves focus back to
 * et1; every change then rechecks the four-digit verify rule.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.text.Editable;
import android.text.TextWatcher;

public final class SecondDigitWatcher implements TextWatcher {
  public final OTPVerificationFragment fragment;

  public SecondDigitWatcher(OTPVerificationFragment mFragment) {
    this.fragment = mFragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() == 2) {
      // Typing "7" after "4" gives "47": et2 keeps "4" and et3 receives "7", with the cursor
      // placed at its end.
      fragment.et2.setText(s.charAt(0) + "");
      fragment.et3.requestFocus();
      fragment.et3.setText(s.charAt(1) + "");
      fragment.et3.setSelection(fragment.et3.getText().length());
    } else if (s.length() == 0) {
      fragment.et1.requestFocus();
      fragment.et1.setSelection(fragment.et1.getText().length());
    }
    fragment.setVerifyButtonEnabled(fragment.getEnteredOtp().length() == 4);
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }
}
