package com.sydevan.me.util;

import android.content.DialogInterface;

/**
 * Fired when the add-on sheet is dismissed (any means). Notifies the add-on sheet listener.
 */
public final class AddOnSheetDismissListener implements DialogInterface.OnDismissListener {
    public final DialogUtils.AddOnSheetListener listener;

    public AddOnSheetDismissListener(DialogUtils.AddOnSheetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including after a confirm, so the listener may see a cancel
        // after a confirm.
        listener.onAddOnCancelled();
    }
}
