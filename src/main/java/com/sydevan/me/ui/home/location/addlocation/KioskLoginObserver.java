/*
 * Shows the kiosk success sheet once per sign-in event, after hiding the progress dialog, and acts
 * as that sheet's listener, doing nothing on either button.
 */
package com.sydevan.me.ui.home.location.addlocation;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.KioskQrLoginMessage;

/** The user is signed in at the kiosk: the success sheet shows the kiosk's texts. */
public final class KioskLoginObserver implements Observer<Event<KioskQrLoginMessage.SuccessfulScan>>, DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment fragment;

    public KioskLoginObserver(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Event<KioskQrLoginMessage.SuccessfulScan> event) {
        // A null or already handled event is skipped, so a value LiveData delivers again to a new
        // observer does not reopen the sheet.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        // Hidden before the data check, so the dialog closes even when the event carries no data.
        fragment.hideProgressDialog();
        KioskQrLoginMessage.SuccessfulScan success = event.getData();
        if (success != null) {
            // Passes the stored phone number, and this object as the sheet's listener.
            DialogUtils.showKioskSuccessSheet(fragment.getActivity(), "", PrefManager.getInstance().getUserPhone(), "", success, this);
        }
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
