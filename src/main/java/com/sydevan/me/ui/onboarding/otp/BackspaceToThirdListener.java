/*
 * When Delete is pressed down and et4 is empty, focus returns to et3 so the user can keep deleting
 * leftward through the code.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.KeyEvent;
import android.view.View;

public final class BackspaceToThirdListener implements View.OnKeyListener {
  public final OTPVerificationFragment fragment;

  public BackspaceToThirdListener(OTPVerificationFragment mFragment) {
    this.fragment = mFragment;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      if (fragment.et4.getText().toString().isEmpty()) {
        fragment.et3.requestFocus();
      }
    }
    // False keeps the key event unconsumed, so the default delete behaviour is not blocked.
    return false;
  }
}
