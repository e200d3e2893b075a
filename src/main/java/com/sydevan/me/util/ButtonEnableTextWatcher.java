/*
 * Enables a button only while the watched text has at least one non-whitespace character, checking
 * again after every edit.
 */
package com.sydevan.me.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatButton;

import lib.common.shared.support.core.internal.TextFormatUtils;

public final class ButtonEnableTextWatcher implements TextWatcher {
    public final AppCompatButton button;

    public ButtonEnableTextWatcher(AppCompatButton button) {
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        return;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        return;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means input of only spaces, such as "   ", counts as empty and leaves the
        // button disabled.
        if (!TextFormatUtils.isEmpty(s.toString().trim())) {
            this.button.setEnabled(true);
        } else {
            this.button.setEnabled(false);
        }

    }
}
