/*
 * A click listener that only closes the given bottom sheet, which must not be null when a click
 * arrives.
 */
package com.sydevan.me.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissSheetClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public DismissSheetClickListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View it) {
        this.sheet.dismiss();
    }
}
