/*
 * Action listener for dialogs that need no response: both confirm and cancel do nothing.
 */
package com.sydevan.me.util;

/**
 * No-op {@link DialogUtils.DialogActionListener}.
 */
public final class EmptyCallback implements DialogUtils.DialogActionListener {
    @Override
    public void onConfirm() {
        // No-op
    }

    @Override
    public void onCancel() {
        // No-op
    }
}
