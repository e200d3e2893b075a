/*
 * On the keyboard Next action, a saved user whose email is verified (value 1) goes on to the
 * partner brands screen. Otherwise, including when there is no saved user, focus moves to the
 * email field.
 */
package com.sydevan.me.amrLogin;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class ContinueEditorActionListener implements TextView.OnEditorActionListener {
    public final CreateProfileAmrFragment fragment;

    public ContinueEditorActionListener(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            if (fragment.savedUser != null && fragment.savedUser.getEmailVerified() == 1) {
                fragment.openPartnerBrands();
            } else {
                fragment.etEmail.requestFocus();
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
