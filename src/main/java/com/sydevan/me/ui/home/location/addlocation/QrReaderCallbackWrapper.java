/*
 * Lets the dialog helper's listener drive a callback of the QR reader view, so buttons in a QR
 * alert reach the view that asked.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.qr.ui.QRCodeReaderView;

public final class QrReaderCallbackWrapper implements DialogUtils.DialogActionListener {
    public final QRCodeReaderView.DialogCallback wrappedCallback;

    public QrReaderCallbackWrapper(QRCodeReaderView.DialogCallback callback) {
        this.wrappedCallback = callback;
    }

    @Override
    public final void onConfirm() {
        wrappedCallback.onConfirm();
    }

    @Override
    public final void onCancel() {
        // With a null wrapped callback, cancel does nothing.
        if (wrappedCallback != null) {
            wrappedCallback.onCancel();
        }
    }
}
