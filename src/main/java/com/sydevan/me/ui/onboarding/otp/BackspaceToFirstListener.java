/*
 * On a Delete key-down while et2 is already empty, moves focus back to et1 so backspacing steps
 * left across the digits.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.KeyEvent;
import android.view.View;

public final class BackspaceToFirstListener implements View.OnKeyListener {
  public final OTPVerificationFragment fragment;

  public BackspaceToFirstListener(OTPVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (fragment.et2.getText().toString().isEmpty()) {
        fragment.et1.requestFocus();
      }
    }
    // Returns false so the key stays unconsumed and the field still performs its normal deletion.
    return false;
  }
}
