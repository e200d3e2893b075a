/*
 * On a Delete key-down when et3 holds no text, focus jumps back to et2, letting backspace continue
 * into the previous digit.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.KeyEvent;
import android.view.View;

public final class BackspaceToSecondListener implements View.OnKeyListener {
  public final OTPVerificationFragment fragment;

  public BackspaceToSecondListener(OTPVerificationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (fragment.et3.getText().toString().isEmpty()) {
        fragment.et2.requestFocus();
      }
    }
    // Returning false leaves the event unconsumed, so default deletion still runs.
    return false;
  }
}
