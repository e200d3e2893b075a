/*
 * Click listener that dismisses a bottom sheet dialog and calls the action listener's onDismiss.
 * The order of the constructor arguments decides the order of these two steps.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.util.DialogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetDismissClickListener implements View.OnClickListener {
    public final int mode;

    public final BottomSheetDialog dialog;
    public final DialogUtils.DialogActionListener listener;

    /**
     * Dialog first gives mode 0, which dismisses the dialog before notifying the listener.
     */
    public BottomSheetDismissClickListener(BottomSheetDialog bStateManager, DialogUtils.DialogActionListener dialogActionListener) {
        this.mode = 0;
        this.dialog = bStateManager;
        this.listener = dialogActionListener;
    }

    /**
     * Listener first gives mode 1, which notifies the listener while the dialog is still showing
     * and dismisses it afterwards.
     */
    public BottomSheetDismissClickListener(DialogUtils.DialogActionListener dialogActionListener, BottomSheetDialog bStateManager) {
        this.mode = 1;
        this.listener = dialogActionListener;
        this.dialog = bStateManager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                this.listener.onDismiss();
                return;
            default:
                this.listener.onDismiss();
                this.dialog.dismiss();
                return;
        }
    }
}
