/*
 * Click handler that closes the sheet and then reports onCancel, not onConfirm, to the action
 * listener.
 */
package com.sydevan.me.util;

import android.view.View;

/**
 * Click listener that dismisses the dialog and invokes the callback's cancel action.
 */
public final class DialogPrimaryClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final DialogUtils.DialogActionListener callback;

    public DialogPrimaryClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                                      DialogUtils.DialogActionListener callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Dismiss is used, so cancel listeners on the sheet do not run; the callback always
        // follows the close.
        dialog.dismiss();
        callback.onCancel();
    }
}
