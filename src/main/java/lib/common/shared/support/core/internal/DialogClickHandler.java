/*
 * Closes a dialog and notifies a listener when a view is clicked, with clickAction fixed at
 * construction choosing the path. For action 0 the dialog is cancelled first and the deal listener
 * is called afterwards. For action 1 the confirm listener is called first and the dialog is
 * dismissed afterwards. Any other action makes onClick do nothing.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.util.DialogUtils;

/**
 * The click action picks the handler: 0 cancels a deal dialog, 1 confirms a dialog action.
 * (Dropped: other values, a copy of the loyalty library's sign-up success lambda that nobody constructs.)
 */
public final class DialogClickHandler implements View.OnClickListener {
    public final int clickAction;
    /**
     * Holds the deal listener for action 0 and the Dialog for action 1.
     */
    public final Object payload;
    /**
     * Holds the Dialog for action 0 and the confirm listener for action 1, so the casts in onClick
     * depend on clickAction.
     */
    public final Object target;

    public DialogClickHandler(int clickAction, Object target, Object payload) {
        this.clickAction = clickAction;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Always builds action 0, with the dialog as target and the listener as payload.
     */
    public DialogClickHandler(Dialog dialog, DialogUtils.DealActionListener dealActionListener, Integer extra) {
        this.clickAction = 0;
        this.target = dialog;
        this.payload = dealActionListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.clickAction) {
            case 0: {
                ((Dialog) this.target).cancel();
                DialogUtils.DealActionListener dealActionListener = (DialogUtils.DealActionListener) this.payload;
                // A null listener only cancels the dialog.
                if (dealActionListener != null) {
                    dealActionListener.onDealAction();
                }
                return;
            }
            case 1: {
                DialogUtils.DialogActionListener dialogActionListener = (DialogUtils.DialogActionListener) this.target;
                if (dialogActionListener != null) {
                    dialogActionListener.onConfirm();
                }
                ((Dialog) this.payload).dismiss();
                return;
            }
        }
    }
}
