// Stand-in for the device camera and the Vision CameraSource that passes its frames to the QR
// barcode detector (no camera and no Play services vision here). There is no camera to open
// (createCamera answers null); what the "camera" sees is what a test feeds with feed(text), or what
// the setting app.qr.code holds when a scanner starts: each becomes one detected QR barcode handed
// to the scanner's processor, as a camera frame holding that code would be.
package lib.common.shared.support.core.internal;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

public final class CameraSource {

    /** The source of the scanner that is running, the one a feed reaches. */
    private static CameraSource active;

    public final Object cameraLock = new Object();
    public Camera camera;
    public Thread processingThread;
    public final FrameProcessor frameProcessor = new FrameProcessor();
    public Size previewSize = new Size(640, 480);
    private final Detector.Processor<Barcode> processor;

    public CameraSource(Context context, Detector.Processor<Barcode> processor) {
        this.processor = processor;
        synchronized (CameraSource.class) {
            active = this;
        }
        String code = System.getProperty("app.qr.code");
        if (code != null && !code.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(code));
        }
    }

    /** No camera on this machine. */
    public Camera createCamera() {
        return null;
    }

    /** Shows text to the running scanner as one QR code in sight; false when no scanner runs. */
    public static boolean feed(String text) {
        CameraSource source;
        synchronized (CameraSource.class) {
            source = active;
        }
        if (source == null) {
            return false;
        }
        source.deliver(text);
        return true;
    }

    private void deliver(String text) {
        synchronized (CameraSource.class) {
            if (active != this) {
                return;
            }
        }
        Barcode barcode = new Barcode();
        barcode.format = Barcode.QR_CODE;
        barcode.rawValue = text;
        barcode.displayValue = text;
        if (text.startsWith("http://") || text.startsWith("https://")) {
            barcode.valueFormat = Barcode.URL;
            barcode.url = new Barcode.UrlBookmark("", text);
        } else {
            barcode.valueFormat = Barcode.TEXT;
        }
        SparseArray<Barcode> items = new SparseArray<>();
        items.append(0, barcode);
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }

    public void stop() {
        synchronized (frameProcessor.lock) {
            frameProcessor.active = false;
        }
    }

    public void release() {
        stop();
        synchronized (CameraSource.class) {
            if (active == this) {
                active = null;
            }
        }
    }

    public static final class FrameProcessor implements Runnable {
        public final Object lock = new Object();
        public boolean active;

        @Override
        public void run() {
            // No frames come from a camera here; fed codes go to the processor directly.
        }
    }
}
