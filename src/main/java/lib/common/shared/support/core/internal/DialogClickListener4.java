/*
 * Click listener whose fixed action value picks which callback method runs; a null callback is
 * skipped but the dialog is dismissed either way, so every click closes it.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.app.Dialog;

/** Notifies the listener and dismisses the dialog; action 0 cancels, any other value confirms. */
public final class DialogClickListener4 implements View.OnClickListener {

  public final com.sydevan.me.util.DialogUtils.DialogActionListener callback;
  public final Dialog dialog;
  public final int action;

  public DialogClickListener4(
      com.sydevan.me.util.DialogUtils.DialogActionListener callback,
      Dialog dialog,
      int action) {
    this.action = action;
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    switch (action) {
      // Placing default before case 0 does not change matching: every nonzero action, negatives
      // included, confirms.
      default: {
        if (callback != null) {
          callback.onConfirm();
        }
        dialog.dismiss();
        break;
      }
      case 0: {
        if (callback != null) {
          callback.onCancel();
        }
        dialog.dismiss();
        break;
      }
    }
  }
}
