/*
 * Moves focus across chained OTP digit fields. A second character typed into a filled box is
 * split, with the first kept here and the second moved into nextDigitField. Emptying the box steps
 * back to previousDigitField.
 */
package com.sydevan.me.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

public final class OtpDigitWatcher implements TextWatcher {
    public final AppCompatEditText currentDigitField, nextDigitField, previousDigitField;

    public OtpDigitWatcher(AppCompatEditText currentDigitField, AppCompatEditText nextDigitField, AppCompatEditText previousDigitField) {
        this.currentDigitField = currentDigitField;
        this.nextDigitField = nextDigitField;
        this.previousDigitField = previousDigitField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Unused.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: the field holds 4 and the user types 7, so s is 47; this field is reset to 4
        // and the next field gets 7 with the cursor after it. The reset re-enters this watcher
        // with length 1, which matches neither branch.
        if (s.length() == 2) {
            currentDigitField.setText(s.charAt(0) + "");
            nextDigitField.requestFocus();
            nextDigitField.setText(s.charAt(1) + "");
            nextDigitField.setSelection(nextDigitField.getText().length());
        } else if (s.length() == 0) {
            // The cursor goes to the end of the previous field, so a further backspace there
            // deletes that field's digit.
            previousDigitField.requestFocus();
            previousDigitField.setSelection(previousDigitField.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Unused
    }
}
