/*
 * Spreads text typed or pasted into one field across four single-digit fields. Once the text
 * reaches two characters, each character goes to its own field in order, with focus and the cursor
 * following the last field filled.
 */
package com.sydevan.me.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Pin field splitter: when the text has 2 or more characters, distributes them across the
 * 4 digit fields, moving focus to each filled field in turn.
 */
public final class PinSplitTextWatcher implements TextWatcher {
    public final AppCompatEditText digit1;
    public final AppCompatEditText digit2;
    public final AppCompatEditText digit3;
    public final AppCompatEditText digit4;

    public PinSplitTextWatcher(AppCompatEditText digit1, AppCompatEditText digit2,
                               AppCompatEditText digit3, AppCompatEditText digit4) {
        this.digit1 = digit1;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A single character is left where it is. Example: "1234" fills all four fields with focus
        // ending on the fourth; "123" fills three.
        if (s.length() >= 2) {
            digit1.setText(s.charAt(0) + "");
            digit2.requestFocus();
            digit2.setText(s.charAt(1) + "");
            // Places the cursor after the digit so further typing appends to it.
            digit2.setSelection(digit2.getText().length());
            if (s.length() >= 3) {
                digit3.requestFocus();
                digit3.setText(s.charAt(2) + "");
                digit3.setSelection(digit3.getText().length());
            }
            // Only an exact length of four fills the last field.
            if (s.length() == 4) {
                digit4.requestFocus();
                digit4.setText(s.charAt(3) + "");
                digit4.setSelection(digit4.getText().length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
