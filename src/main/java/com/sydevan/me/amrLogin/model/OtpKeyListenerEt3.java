package com.sydevan.me.amrLogin.model;

import android.view.KeyEvent;
import android.view.View;

/**
 * Backspace in code field 3 while it is already empty moves focus back to field 2.
 */
public final class OtpKeyListenerEt3 implements View.OnKeyListener {
    public final OTPVerificationAmrFragment fragment;

    public OtpKeyListenerEt3(OTPVerificationAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                && fragment.et3.getText().toString().isEmpty()) {
            fragment.et2.requestFocus();
        }
        // Returning false leaves the key to the field, so normal deletion still happens.
        return false;
    }
}
