/*
 * Adapts a QR reader dialog callback to the DialogUtils listener. Confirming requires a callback
 * and throws if it is null, while cancelling simply skips a null one.
 */
package com.sydevan.me.mapstoreselection.ui

import com.sydevan.me.util.DialogUtils
import com.torlevex.qr.ui.QRCodeReaderView

internal class QrScanCallbackAdapter(private val callback: QRCodeReaderView.DialogCallback?) : DialogUtils.DialogActionListener {
    override fun onConfirm() {
        checkNotNull(callback).onConfirm()
    }

    override fun onCancel() {
        callback?.onCancel()
    }
}
