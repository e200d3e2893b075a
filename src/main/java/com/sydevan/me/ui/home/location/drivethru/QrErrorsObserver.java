/*
 * Observer that puts each emitted QR config errors value on the fragment's QR code view, replacing
 * the previous one; a null emission is stored as null.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.torlevex.qr.model.QRConfigErrors;

import androidx.lifecycle.Observer;

public final class QrErrorsObserver implements Observer {
    public final DriveThruFragment fragment;

    public QrErrorsObserver(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        QRConfigErrors errors = (QRConfigErrors) value;
        this.fragment.qrCodeView.configErrors = errors;
    }
}
