package com.sydevan.me.ui.home.location.drivethru;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.base.Event;

/** The kiosk answered a kiosk code: the wait ends; a refusal is reported by ErrorObserver. */
public final class QrStatusObserver implements Observer<Event<Boolean>> {
    public final DriveThruFragment fragment;

    public QrStatusObserver(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Event<Boolean> event) {
        if (event != null && !event.isAlreadyHandled()) {
            event.getData();
            fragment.hideProgressDialog();
        }
    }
}
