package com.sydevan.me.ui.home.location.addlocation;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.config.KioskQrLoginMessage;

/**
 * The kiosk texts arrived for a scanned kiosk code: a guest is told to sign in first; a signed-in
 * user's code is checked (handleQrResult). kind names the request: 3 is the kiosk scan.
 */
public final class KioskMessageObserver implements Observer<KioskQrLoginMessage.App> {
    public final DeliveryPickupFragment fragment;
    public final int kind;

    public KioskMessageObserver(DeliveryPickupFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(KioskQrLoginMessage.App app) {
        fragment.kioskApp = app;
        if (!fragment.qrScanViewModel.isUserLoggedIn()) {
            if (app != null && app.getUserNotLoggedIn() != null) {
                fragment.showErrorMessage(app.getUserNotLoggedIn().getMessage());
            }
        } else if (fragment.kioskUrl != null) {
            fragment.handleQrResult("1");
        }
    }
}
