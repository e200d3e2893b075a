/*
 * Receives barcode detections from the vision detector and, while the view is not already
 * processing, handles them after a one-second delay on the main thread. Exactly one barcode is
 * required. A value containing "kiosk" goes to the callback, and a URL barcode is passed to
 * ApplyConfigTask. Multiple codes, or a code with no URL, show a message and reset isProcessing.
 * Frames with no barcodes schedule a single RestartScanTask, using isRestartPending and the view's
 * restartDelay.
 */
package com.torlevex.qr.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;

import lib.common.shared.support.core.internal.RestartScanTask;

public final class BarcodeProcessor implements Detector.Processor<Barcode> {
    public final QRCodeReaderView view;
    /**
     * Only the view is kept; the other arguments are not stored.
     */
    public BarcodeProcessor(QRCodeReaderView view, String countryCode, String deviceSerialNumber, String siteName) {
        this.view = view;
    }

    @Override
    public final void receiveDetections(Detector.Detections<Barcode> detections) {

        final SparseArray items = detections.getDetectedItems();
        // isProcessing works as a gate: it is set here on the detector thread and cleared by
        // whichever path finishes handling, so detections arriving in between are dropped.
        if (view.isProcessing) {
            return;
        }

        if (items.size() != 0) {
            view.isProcessing = true;
            // The delayed runnable reads the items array captured now, 1000 ms later on the main
            // looper.
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable delayedNumberRunnable = new Runnable() {
                @Override
                public void run() {

                    if (view.callback == null) {
                        view.isProcessing = false;
                        return;
                    }
                    Barcode barcode = null;
                    // With more than one item, barcode stays null and the multiple-codes message
                    // is shown below.
                    if (items.size() == 1) {
                        barcode = (Barcode) items.valueAt(0);
                    }
                    if (barcode == null) {
                        if (items.size() > 1) {
                            view.showMessage(view.getContext(), QRCodeReaderView.getMultipleCodesMessage(view));
                        } else {
                            view.showMessage(view.getContext(), QRCodeReaderView.getInvalidCodeMessage(view));
                        }

                        view.logEvent("InValidQR", "QRScan", "");
                        view.isProcessing = false;
                        return;
                    }
                    if (view.callback != null) {
                        /* Kiosk QR */
                        if (barcode.displayValue.contains("kiosk")) {
                            view.callback.onKioskCode(barcode.displayValue);
                            return;
                        }

                        Barcode.UrlBookmark urlBookmark = barcode.url;
                        String link = null;
                        if (urlBookmark != null) {
                            link = urlBookmark.url;
                        }
                        if (link != null) {
                            // isProcessing stays set; ApplyConfigTask runs on a later turn of the
                            // main loop.
                            new Handler(Looper.getMainLooper()).post(new ApplyConfigTask(view, link, false));
                            return;
                        }
                        view.logEvent("InValidQR", "QRScan", "");
                        view.showMessage(view.getContext(), QRCodeReaderView.getInvalidCodeMessage(view));
                        // Also clears the pending-restart flag, so the next empty frame can
                        // schedule a restart again.
                        view.isRestartPending = false;
                        view.isProcessing = false;
                        return;
                    }
                    view.isProcessing = false;

                }
            };
            handler.postDelayed(delayedNumberRunnable, (long) 1000);
        } else {
            // isRestartPending allows only one queued restart across consecutive empty frames; the
            // handler and task are created once, lazily, and reused.
            if (!view.isRestartPending) {
                view.isRestartPending = true;
                if (view.restartHandler == null) {
                    view.restartHandler = new Handler(Looper.getMainLooper());
                    view.restartTask = new RestartScanTask(view);
                }
                RestartScanTask task = view.restartTask;
                if (task != null) {
                    view.restartHandler.postDelayed(task, view.restartDelay);
                }
            }

        }
    }

    @Override
    public final void release() {
        // Only logs; nothing is released here.
        Log.d("TAG", "release: To prevent memory leaks barcode scanner has been stopped");
    }
}
