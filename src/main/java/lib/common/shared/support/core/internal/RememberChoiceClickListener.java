/*
 * Click handler for a bottom-sheet terms dialog with a checkbox. On each click it saves the
 * checkbox state as the remember-choice preference, tells the listener the choice if one is set,
 * and then dismisses the dialog.
 */
package lib.common.shared.support.core.internal;

import android.view.View;
import android.widget.CheckBox;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class RememberChoiceClickListener implements View.OnClickListener {
    public final CheckBox checkBox;
    public final DialogUtils.TermsListener callback;
    public final boolean requireCheck;
    public final BottomSheetDialog dialog;

    public RememberChoiceClickListener(CheckBox checkBox, DialogUtils.TermsListener termsListener, boolean requireCheck, BottomSheetDialog dialog) {
        this.checkBox = checkBox;
        this.callback = termsListener;
        this.requireCheck = requireCheck;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        PrefManager.getInstance().setRememberChoice(this.checkBox.isChecked());

        DialogUtils.TermsListener termsListener = this.callback;
        if (termsListener != null) {
            // With requireCheck the listener gets the checkbox state, so an unchecked box reports
            // false; without it the listener always gets true, whatever the box shows.
            if (this.requireCheck) {
                termsListener.onSelected(this.checkBox.isChecked());
            } else {
                termsListener.onSelected(true);
            }
        }

        this.dialog.dismiss();
    }
}
