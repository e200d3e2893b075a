package com.sydevan.me.ui.home.location.drivethru;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

/**
 * A failed kiosk request: the wait ends and the message is shown. kind names the screen's request:
 * 2 is the kiosk sign-in.
 */
public final class ErrorObserver implements Observer<Event<FailureResponse>> {
    public final DriveThruFragment fragment;
    public final int kind;

    public ErrorObserver(DriveThruFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Event<FailureResponse> event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        fragment.hideProgressDialog();
        FailureResponse failure = event.getData();
        if (failure != null) {
            fragment.showErrorMessage(failure.getMessage());
        }
    }
}
