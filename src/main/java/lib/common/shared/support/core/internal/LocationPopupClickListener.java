/*
 * Handles a click on the location popup's settings control: it logs a map-based pickup event,
 * calls the listener's onCancel and closes the bottom sheet.
 */
package lib.common.shared.support.core.internal;

import android.view.View;

import com.sydevan.me.util.DialogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LocationPopupClickListener implements View.OnClickListener {
  public final DialogUtils.DialogActionListener callback;
  public final BottomSheetDialog dialog;
  public final String screen;
  public final String action;

  public LocationPopupClickListener(DialogUtils.DialogActionListener callback,
                                    String screen,
                                    String action,
                                    BottomSheetDialog dialog) {
    this.callback = callback;
    this.screen = screen;
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    // With no listener, neither the analytics event nor onCancel runs.
    if (callback != null) {
      AnalyticsTracker3.trackMapBasedPickup(
          "MapView",
          "ClickedOnSettings",
          "ViewLocationPopup",
          screen,
          action);

      callback.onCancel();
    }
    // Runs last and in every case, so the sheet closes even without a listener.
    dialog.cancel();
  }
}
