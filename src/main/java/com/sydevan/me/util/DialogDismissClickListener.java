/*
 * Confirm button handler: closes the sheet, then calls onConfirm on the action listener.
 */
package com.sydevan.me.util;

import android.view.View;

/**
 * Click listener that dismisses the dialog and invokes the callback's confirm action.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final DialogUtils.DialogActionListener callback;

    public DialogDismissClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                      DialogUtils.DialogActionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismiss, not cancel, is used, so cancel listeners on the sheet do not fire; the sheet is
        // closed before the callback runs.
        dialog.dismiss();
        callback.onConfirm();
    }
}
