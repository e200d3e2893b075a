package com.sydevan.me.ui.home.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Moves focus to the email field when the keyboard's Next action is pressed on the field this
 * listener is attached to.
 */
public final class EmailNextActionListener implements TextView.OnEditorActionListener {
    public final  ProfileFragment fragment;

    public EmailNextActionListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ProfileFragment profileFragment = this.fragment;
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            profileFragment.etEmail.requestFocus();
            // Returning false leaves the event unconsumed, so the default IME handling still runs.
            return false;
        }
        profileFragment.getClass();
        return false;
    }
}
