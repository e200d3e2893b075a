/*
 * Click handler for an update dialog: it cancels the dialog, then reports a "Dismiss" click with
 * the stored event id to analytics.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

public final class UpdateSkipClickListener implements View.OnClickListener {
   public final Dialog dialog;
   public final int eventId;

   public UpdateSkipClickListener(Dialog dialog, int eventId) {
      this.dialog = dialog;
      this.eventId = eventId;
   }

   @Override
   public final void onClick(View view) {
      this.dialog.cancel();
      AnalyticsTracker3.trackAppUpdateClick(this.eventId, "Dismiss");
   }
}
