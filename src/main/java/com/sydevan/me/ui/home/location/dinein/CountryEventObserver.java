package com.sydevan.me.ui.home.location.dinein;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.config.KioskQrLoginMessage;

/**
 * The kiosk texts arrived for a scanned kiosk code: a guest is told to sign in first; a signed-in
 * user's code is checked (handleQrCode).
 */
public final class CountryEventObserver implements Observer<KioskQrLoginMessage.App> {
    public final DineInFragment fragment;

    public CountryEventObserver(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(KioskQrLoginMessage.App app) {
        fragment.messageConfig = app;
        if (!fragment.qrScanViewModel.isUserLoggedIn()) {
            if (app != null && app.getUserNotLoggedIn() != null) {
                fragment.showErrorMessage(app.getUserNotLoggedIn().getMessage());
            }
        } else if (fragment.scannedQrText != null) {
            fragment.handleQrCode("1");
        }
    }
}
