/*
 * Watches one OTP digit field; when the field becomes empty it moves focus back to
 * previousDigitField with the cursor after its text, so deleting a digit steps to the earlier box.
 */
package com.sydevan.me.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

public final class OtpBackspaceWatcher implements TextWatcher {
    public final AppCompatEditText previousDigitField;

    public OtpBackspaceWatcher(AppCompatEditText previousDigitField) {
        this.previousDigitField = previousDigitField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unused.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on any change that leaves zero characters, such as deleting the only digit; typing
        // into the field does nothing here.
        if (s.length() == 0) {
            previousDigitField.requestFocus();
            previousDigitField.setSelection(previousDigitField.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unused.
    }
}
