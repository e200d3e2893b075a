/*
 * Validates a dine-in table number field after every edit. Non-blank input hides the error text
 * and blank input shows it; the submit button is switched on or off only when the table number is
 * mandatory.
 */
package com.sydevan.me.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.data.model.DineInTableNo;

import lib.common.shared.support.core.internal.TextFormatUtils;

public final class DineInTableNoTextWatcher implements TextWatcher {
    public final AppCompatTextView errorText;
    public final DineInTableNo tableNo;
    public final AppCompatButton submitButton;

    public DineInTableNoTextWatcher(DineInTableNo tableNo, AppCompatButton submitButton, AppCompatTextView errorText) {
        this.tableNo = tableNo;
        this.submitButton = submitButton;
        this.errorText = errorText;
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
        // Whitespace-only input such as "  " counts as blank and shows the error.
        if (!TextFormatUtils.isEmpty(s.toString().trim())) {
            // When getMandatory() returns anything other than 1, the button's enabled state is
            // never changed here, so it keeps whatever state other code gave it.
            if (this.tableNo.getMandatory() == 1) {
                this.submitButton.setEnabled(true);
            }

            this.errorText.setVisibility(View.GONE);
        } else {
            this.errorText.setVisibility(View.VISIBLE);
            if (this.tableNo.getMandatory() == 1) {
                this.submitButton.setEnabled(false);
            }
        }

    }
}
