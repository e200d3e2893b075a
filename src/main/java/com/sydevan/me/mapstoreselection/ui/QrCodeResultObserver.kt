/*
 * Passes each scanned QR string to the QR view. Nothing happens when the binding or the view is
 * absent.
 */
package com.sydevan.me.mapstoreselection.ui

internal class QrCodeResultObserver(private val fragment: MapStoreSelectionFragment) :
    Function1<String?, Unit> {
    override fun invoke(s: String?) {
        fragment.binding?.scanQRView?.qrCodeView?.setQrCode(s)
    }
}
