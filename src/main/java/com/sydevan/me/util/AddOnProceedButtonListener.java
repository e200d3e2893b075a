/*
 * Store listener that only keeps a reference to the proceed button, set once at construction; it
 * declares no methods of its own.
 */
package com.sydevan.me.util;

import androidx.appcompat.widget.AppCompatButton;

/**
 * {@link DialogUtils.StoreListener} that holds a button.
 */
public final class AddOnProceedButtonListener implements DialogUtils.StoreListener {
    public final AppCompatButton button;

    public AddOnProceedButtonListener(AppCompatButton button) {
        this.button = button;
    }
}
