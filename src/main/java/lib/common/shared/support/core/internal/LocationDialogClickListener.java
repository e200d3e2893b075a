/*
 * Click handler for the cancel control of a location popup. For type 0 it logs a map-based pickup
 * cancel event with the stored screen and action strings, calls the owner's onCancel and then
 * cancels the bottom sheet. The owner and listener fields are typed Object so that both
 * constructor forms fit, and onClick casts them back according to type.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.util.DialogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;

public final class LocationDialogClickListener implements View.OnClickListener {

    public final int type;
    public final String trackingScreen;
    public final String trackingAction;
    public final Object owner;
    public final Object listener;

    /**
     * In this form owner holds the action listener and the listener field holds the
     * BottomSheetDialog that onClick cancels.
     */
    public LocationDialogClickListener(DialogUtils.DialogActionListener owner, String trackingScreen, String trackingAction, BottomSheetDialog listener) {
        this.type = 0;
        this.owner = owner;
        this.trackingScreen = trackingScreen;
        this.trackingAction = trackingAction;
        this.listener = listener;
    }

    public LocationDialogClickListener(String trackingScreen, String trackingAction, Dialog owner, loyaltyFailureDialogListener listener) {
        this.type = 1;
        this.trackingScreen = trackingScreen;
        this.trackingAction = trackingAction;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DialogUtils.DialogActionListener listener = (DialogUtils.DialogActionListener) this.owner;
                // A null owner skips both the tracking call and onCancel, but the dialog is still
                // cancelled afterwards.
                if (listener != null) {
                    AnalyticsTracker3.trackMapBasedPickup("MapView",
                            "ClickedOnCancel",
                            "ViewLocationPopup",
                            this.trackingScreen,
                            this.trackingAction);
                    listener.onCancel();
                }
                ((BottomSheetDialog) this.listener).cancel();
                return;
            default:
                // Type 1 (a loyalty library dialog) was dropped: nothing constructs it.
        }
    }
}
