/*
 * Forwards the confirm and cancel buttons of a DialogUtils dialog to a QR scanner dialog callback;
 * cancel is passed on only when a callback is set.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.torlevex.qr.ui.QRCodeReaderView;

import com.sydevan.me.util.DialogUtils;

public final class QrPermissionCallback implements DialogUtils.DialogActionListener {
    public final QRCodeReaderView.DialogCallback callback;

    public QrPermissionCallback(QRCodeReaderView.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        callback.onConfirm();
    }

    @Override
    public final void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
