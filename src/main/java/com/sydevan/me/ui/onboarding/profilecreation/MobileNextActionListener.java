package com.sydevan.me.ui.onboarding.profilecreation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torlevex.api.model.onboarding.UserModel;

/**
 * On "next" from the mobile number, it submits when email is already verified and otherwise moves
 * focus to email. It returns false so default handling still runs.
 */
public final class MobileNextActionListener implements TextView.OnEditorActionListener {
  public final CreateProfileFragment fragment;

  public MobileNextActionListener(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    CreateProfileFragment fragment = this.fragment;
    if (actionId == EditorInfo.IME_ACTION_NEXT) {
      UserModel user = fragment.userModel;
      if (user != null && user.getEmailVerified() == 1) {
        fragment.submitProfile();
      } else {
        fragment.etEmail.requestFocus();
      }
    }
    return false;
  }
}
