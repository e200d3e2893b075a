/*
 * Click listener that cancels the sheet rather than dismissing it, so any cancel listener
 * registered on the sheet runs as well as its dismiss listeners.
 */
package com.sydevan.me.util;

import android.view.View;

/**
 * Click listener that cancels the dialog.
 */
public final class DialogCancelClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DialogCancelClickListener(com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
