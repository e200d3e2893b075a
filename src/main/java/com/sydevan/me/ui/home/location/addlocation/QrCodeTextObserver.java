/*
 * Observer that passes each emitted string straight to the pickup fragment's QR view through
 * setQrCode, forwarding a null emission unchanged.
 */
package com.sydevan.me.ui.home.location.addlocation;

import androidx.lifecycle.Observer;

public final class QrCodeTextObserver implements Observer {
    public final DeliveryPickupFragment fragment;

    public QrCodeTextObserver(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object qrCodeTextObject) {
        String qrCodeText = (String) qrCodeTextObject;
        fragment.qrCodeView.setQrCode(qrCodeText);
    }
}
