/*
 * Click listener that dismisses any platform dialog, not only a bottom sheet; dismiss rather than
 * cancel, so cancel listeners do not run.
 */
package com.sydevan.me.util;

import android.view.View;

/**
 * Click listener that dismisses the dialog.
 */
public final class PromotionsDismissClickListener implements View.OnClickListener {
    public final android.app.Dialog dialog;

    public PromotionsDismissClickListener(android.app.Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
