package com.sydevan.me.mapstoreselection.ui

/**
 * Passes a scan result to the reader view; skipped when the binding is gone.
 */
private class QrCodeResultObserver(private val fragment: MapStoreSelectionFragment) :
    Function1<String?, Unit> {
    override fun invoke(s: String?) {
        fragment.binding?.qrScanner?.readerView?.showResult(s)
    }
}
