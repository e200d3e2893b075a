package lib.common.shared.support.core.internal;

import com.torlevex.qr.ui.QRCodeReaderView;

/**
 * Runs after a stretch of frames without a code: lets the next empty frame schedule the next wait.
 */
public final class RestartScanTask implements Runnable {
    public final QRCodeReaderView view;

    public RestartScanTask(QRCodeReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.isRestartPending = false;
    }
}
