/*
 * Click handler for the lightning popup: it tells the listener the choice is "DISABLE", saves
 * DONT_ASK_SELECTED_LIGHTNING as true, records an analytics event with the label text and the
 * selected option, then closes the dialog.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;

public final class LightningPopupClickListener  implements View.OnClickListener {
   public final DialogUtils.LightningPopupListener listener;
   public final AppCompatTextView label;
   public final String selectedOption;
   public final Dialog dialog;

   public LightningPopupClickListener(DialogUtils.LightningPopupListener listener,
                                      AppCompatTextView label,
                                      String selectedOption,
                                      Dialog dialog) {
      this.listener = listener;
      this.label = label;
      this.selectedOption = selectedOption;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      // The listener is optional; the flag, the analytics event and the dismiss still run when it
      // is null.
      if (this.listener != null) {
         this.listener.onOptionSelected("DISABLE");
      }

      PrefWriter.putBoolean(PrefManager.getInstance().sharedPreferences, "DONT_ASK_SELECTED_LIGHTNING", true);
      AnalyticsTracker3.trackLightningPay("Popup click", this.label.getText().toString(), this.selectedOption);
      this.dialog.dismiss();
   }
}
