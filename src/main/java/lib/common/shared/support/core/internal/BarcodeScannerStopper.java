/*
 * Runnable that gives up one reference to a barcode scanner task; the call that brings the count
 * to zero stops and drops the pipeline, releases and drops the detector, and sets the static
 * released flag under the task's lock, then clears the running flag.
 */
package lib.common.shared.support.core.internal;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.vision.barcode.BarcodeDetector;

/**
 * Releases the barcode scanner task's pipeline and detector once its reference count drops to zero.
 */
public final class BarcodeScannerStopper implements Runnable {

    public final RefCountedTask task;

    public BarcodeScannerStopper(BarcodeScannerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        int refCount = task.refCount.decrementAndGet();
        // More stops than starts makes the count negative, and checkState then throws before any
        // cleanup happens.
        Preconditions.checkState(refCount >= 0);
        if (refCount == 0) {
            BarcodeScannerTask scannerTask = (BarcodeScannerTask) task;
            synchronized (scannerTask) {
                BarcodeScannerPipeline pipeline = scannerTask.pipeline;
                if (pipeline != null) {
                    try {
                        pipeline.stop();
                    } catch (RemoteException e) {
                        Log.e("BarcodeScannerTask", "Failed to stop barcode scanner pipeline.", e);
                    }
                    // Cleared even when stop threw, so this code never stops the same pipeline
                    // twice.
                    scannerTask.pipeline = null;
                }
                BarcodeDetector detector = scannerTask.detector;
                if (detector != null) {
                    detector.release();
                    scannerTask.detector = null;
                }
                BarcodeScannerTask.released = true;
            }
            task.running.set(false);
        }
    }
}
