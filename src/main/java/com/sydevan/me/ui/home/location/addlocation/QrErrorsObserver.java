/*
 * Observer that stores each emitted QR configuration errors object on the pickup fragment's QR
 * view, replacing the previous one, even with null.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.torlevex.qr.model.QRConfigErrors;

import androidx.lifecycle.Observer;

public final class QrErrorsObserver implements Observer {
    public final DeliveryPickupFragment fragment;

    public QrErrorsObserver(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object qrErrorsObject) {
        QRConfigErrors qrErrors = (QRConfigErrors) qrErrorsObject;
        fragment.qrCodeView.configErrors = qrErrors;
    }
}
