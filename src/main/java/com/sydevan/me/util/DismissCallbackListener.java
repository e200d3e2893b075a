/*
 * Turns a dialog dismissal into one of two callbacks: onConfirm if dismissed was set to true
 * before the dialog closed, otherwise onCancel.
 */
package com.sydevan.me.util;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    /**
     * Public and mutable; it stays false unless other code sets it, so any dismissal without that
     * step reports a cancel.
     */
    public boolean dismissed;
    public final DialogUtils.DialogActionListener callback;

    public DismissCallbackListener(DialogUtils.DialogActionListener callback) {
        this.dismissed = false;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.dismissed) {
            this.callback.onConfirm();
        } else {
            this.callback.onCancel();
        }
    }
}
