/*
 * Holds the views of the scanner layout for its callers. There is no inflate or bind here, so the
 * caller finds the views itself and passes them to the public constructor.
 */
package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torlevex.qr.ui.QRCodeReaderView;

/** View binding of the store screen's QR scanner (scanQRView). */
public final class ScanQrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView btnStoreManually;
    @NonNull
    public final QRCodeReaderView qrCodeView;
    @NonNull
    public final ConstraintLayout scanQRView;

    /**
     * Does no lookup or checks, so the caller must pass non-null views as the annotations require.
     */
    public ScanQrBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnStoreManually,
            @NonNull QRCodeReaderView qrCodeView, @NonNull ConstraintLayout scanQRView) {
        this.rootView = rootView;
        this.btnStoreManually = btnStoreManually;
        this.qrCodeView = qrCodeView;
        this.scanQRView = scanQRView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
