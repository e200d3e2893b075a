/*
 * A click listener that only closes the bottom sheet it was built with; the sheet must not be null
 * when a click arrives.
 */
package com.sydevan.me.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissBottomSheetClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public DismissBottomSheetClickListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View it) {
        this.sheet.dismiss();
    }
}
