/*
 * Click listener that cancels the dialog it holds; cancel, unlike dismiss, also notifies the
 * dialog's cancel listener.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.cancel();
    }
}
