/*
 * On the keyboard Next action, focus moves to the mobile number when a saved user's phone is
 * unverified (value 0). Otherwise, including with no saved user, it goes to the email field; other
 * actions are ignored.
 */
package com.sydevan.me.amrLogin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EmailEditorActionListener implements TextView.OnEditorActionListener {
    public final CreateProfileAmrFragment fragment;

    public EmailEditorActionListener(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (fragment.savedUser != null && fragment.savedUser.getPhnVerified() == 0) {
                fragment.etMobileNumber.requestFocus();
            } else {
                fragment.etEmail.requestFocus();
            }
        }
        // False leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
