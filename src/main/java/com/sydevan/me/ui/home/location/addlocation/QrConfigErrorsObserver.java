/*
 * Stores each emitted QRConfigErrors on the carhop fragment's qrCodeView by direct field
 * assignment. No setter runs, and a null value replaces the previous errors.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.torlevex.qr.model.QRConfigErrors;

import androidx.lifecycle.Observer;

public final class QrConfigErrorsObserver implements Observer {
    public final CarhopFragment fragment;

    public QrConfigErrorsObserver(CarhopFragment carhopFragment) {
        this.fragment = carhopFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        QRConfigErrors qRConfigErrors = (QRConfigErrors) obj;
        this.fragment.qrCodeView.configErrors = qRConfigErrors;
    }
}
