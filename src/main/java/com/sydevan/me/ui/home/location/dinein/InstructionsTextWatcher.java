/*
 * Clears the error on the delivery instructions input layout after every edit of the watched text;
 * the other two callbacks do nothing.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.text.Editable;
import android.text.TextWatcher;

/** Clears the table number error as soon as the text changes. */
public final class InstructionsTextWatcher implements TextWatcher {
    public final DineInFragment fragment;

    public InstructionsTextWatcher(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs on every change, including one that empties the field and one made while no error
        // is set.
        fragment.tilDeliveryInstructions.setError(null);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
