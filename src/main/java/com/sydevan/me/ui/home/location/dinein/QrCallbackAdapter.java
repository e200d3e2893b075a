/*
 * Adapts a QR reader dialog callback to the dialog listener, forwarding confirm and cancel, with
 * cancel skipped when no callback is set.
 */
package com.sydevan.me.ui.home.location.dinein;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.qr.ui.QRCodeReaderView;

public final class QrCallbackAdapter implements DialogUtils.DialogActionListener {
    public final QRCodeReaderView.DialogCallback callback;

    public QrCallbackAdapter(QRCodeReaderView.DialogCallback callback) {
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
