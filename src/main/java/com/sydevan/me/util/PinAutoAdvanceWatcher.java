package com.sydevan.me.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Pin field watcher: with 2 characters, keeps the first and moves the second into the next
 * field; when the text is cleared, moves focus to the third given field.
 */
public final class PinAutoAdvanceWatcher implements TextWatcher {
    public final AppCompatEditText digit1;
    public final AppCompatEditText digit2;
    public final AppCompatEditText digit3;

    public PinAutoAdvanceWatcher(AppCompatEditText digit1, AppCompatEditText digit2,
                                 AppCompatEditText digit3) {
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Two characters means a second digit was typed; it moves into the next field.
        if (s.length() == 2) {
            digit1.setText(s.charAt(0) + "");
            digit2.requestFocus();
            digit2.setText(s.charAt(1) + "");
            digit2.setSelection(digit2.getText().length());
        } else if (s.length() == 0) {
            // On clearing, focus goes to the third given field with the cursor at its end.
            digit3.requestFocus();
            digit3.setSelection(digit3.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
