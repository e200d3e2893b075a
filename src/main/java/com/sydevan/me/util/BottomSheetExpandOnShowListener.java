/*
 * Forces a bottom-sheet dialog to open fully expanded as soon as it is shown, instead of at its
 * collapsed peek height.
 */
package com.sydevan.me.util;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kfc.qatar.R;

public final class BottomSheetExpandOnShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        // Looks up the Material library's sheet container; if it is not found, the sheet keeps its
        // default state.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
