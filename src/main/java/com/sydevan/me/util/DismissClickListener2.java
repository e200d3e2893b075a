package com.sydevan.me.util;

import android.view.View;

/**
 * Click listener that dismisses the dialog.
 */
public final class DismissClickListener2 implements View.OnClickListener {
    public final android.app.Dialog dialog;

    public DismissClickListener2(android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismiss, not cancel, so cancel listeners do not fire.
        dialog.dismiss();
    }
}
