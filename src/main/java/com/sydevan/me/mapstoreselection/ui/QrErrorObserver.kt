/*
 * Sets the QR view's configErrors to each emitted value, null included. Without the binding or the
 * view, nothing happens.
 */
package com.sydevan.me.mapstoreselection.ui

import com.torlevex.qr.model.QRConfigErrors

internal class QrErrorObserver(private val fragment: MapStoreSelectionFragment) :
    Function1<QRConfigErrors?, Unit> {
    override fun invoke(errors: QRConfigErrors?) {
        fragment.binding?.scanQRView?.qrCodeView?.configErrors = errors
    }
}
