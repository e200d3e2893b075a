/*
 * Checkbox listener on the add-on sheet: any checked change, on or off, confirms the add-ons
 * through the sheet listener and then cancels the dialog.
 */
package com.sydevan.me.util;

import android.widget.CompoundButton;

/**
 * On any checked change, confirms through the add-on sheet listener and cancels the dialog.
 */
public final class AddOnDoNotAskListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogUtils.AddOnSheetListener listener;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public AddOnDoNotAskListener(DialogUtils.AddOnSheetListener listener,
                                 com.google.android.material.bottomsheet.BottomSheetDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored, so unchecking confirms as well; the confirm call runs before the
        // cancel.
        listener.onAddOnConfirmed();
        dialog.cancel();
    }
}
