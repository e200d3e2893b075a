/*
 * Keeps the last OTP field in step: an empty value sends focus back to et3 with the cursor at its
 * end, and every change rechecks whether four digits are entered.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.text.Editable;
import android.text.TextWatcher;

public final class FourthDigitWatcher implements TextWatcher {
  public final OTPVerificationFragment fragment;

  public FourthDigitWatcher(OTPVerificationFragment mFragment) {
    this.fragment = mFragment;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() == 0) {
      fragment.et3.requestFocus();
      fragment.et3.setSelection(fragment.et3.getText().length());
    }
    // The verify button is enabled only when the combined code is exactly four characters long.
    fragment.setVerifyButtonEnabled(fragment.getEnteredOtp().length() == 4);
  }

  @Override
  public final void afterTextChanged(Editable s) {

  }
}
