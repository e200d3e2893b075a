/*
 * Click handler that tells the optional DialogActionListener the dialog was cancelled and then
 * dismisses the dialog; a null listener is skipped, but the dialog must be non-null.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.util.DialogUtils.DialogActionListener;

public final class DismissClickListener implements View.OnClickListener {

    public final DialogActionListener listener;
    public final Dialog dialog;

    public DismissClickListener(DialogActionListener dialogActionListener, Dialog dialog) {
        this.listener = dialogActionListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogActionListener dialogActionListener = this.listener;
        if (dialogActionListener != null) {
            dialogActionListener.onCancel();
        }
        this.dialog.dismiss();
    }
}
