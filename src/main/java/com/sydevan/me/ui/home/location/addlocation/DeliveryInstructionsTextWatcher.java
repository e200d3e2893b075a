/*
 * Watches the carhop delivery instructions field. Each change refreshes the proceed button, and
 * after each edit the field's error is cleared whatever the new text is, so emptying the field
 * also drops the error.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.text.Editable;
import android.text.TextWatcher;

public final class DeliveryInstructionsTextWatcher implements TextWatcher {
    public final CarhopFragment fragment;

    public DeliveryInstructionsTextWatcher(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateProceedButton();

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.tilDeliveryInstructions.setError(null);
    }
}
