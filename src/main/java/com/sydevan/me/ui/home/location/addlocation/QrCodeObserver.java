/*
 * Passes each emitted value, cast to String, to setQrCode on the carhop fragment's qrCodeView,
 * with no null check.
 */
package com.sydevan.me.ui.home.location.addlocation;

import androidx.lifecycle.Observer;

public final class QrCodeObserver implements Observer {
    public final CarhopFragment fragment;

    public QrCodeObserver(CarhopFragment carhopFragment) {
        this.fragment = carhopFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.qrCodeView.setQrCode((String) obj);
    }
}
