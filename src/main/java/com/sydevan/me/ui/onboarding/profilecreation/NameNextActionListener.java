/*
 * After an IME next action, moves focus to the mobile number while the loaded user's phone is
 * unverified, and to e-mail otherwise.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torlevex.api.model.onboarding.UserModel;

public final class NameNextActionListener implements TextView.OnEditorActionListener {
  public final CreateProfileFragment fragment;

  public NameNextActionListener(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    CreateProfileFragment fragment = this.fragment;
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      UserModel user = fragment.userModel;
      // A null userModel, or any phnVerified value other than 0, skips the mobile field; for
      // example, phnVerified 1 goes straight to e-mail.
      if (user != null && user.getPhnVerified() == 0) {
        fragment.etMobileNumber.requestFocus();
      } else {
        fragment.etEmail.requestFocus();
      }
    }
    // Returning false leaves the action unconsumed, so the editor's default handling still runs.
    return false;
  }
}
