package com.torlevex.qr.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kfc.qatar.R;
import com.torlevex.qr.camera.CameraSourcePreview;
import com.torlevex.qr.model.QRConfigErrors;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import lib.common.shared.support.core.internal.CameraSource;
import lib.common.shared.support.core.internal.LinkResolver;
import lib.common.shared.support.core.internal.RestartScanTask;

/**
 * The QR scanner of the store screens: the camera preview with the scan frame, a gallery button,
 * and the handling of a read code. A kiosk code and an app link go to the host screen (callback);
 * anything else is reported as an invalid code.
 */
public class QRCodeReaderView extends RelativeLayout implements LinkResolver.Listener {

    /** The host screen of the scanner. */
    public interface Callback {
        /** An app link read from a code (or a kiosk link). */
        void onQrScanned(String scanResult);

        /** The kiosk's answer for a kiosk code, to sign the user in at the kiosk. */
        default void onQrValidated(String first, String second, String third, String fourth) {
        }

        /** The camera permission is missing; notAsk: the user chose not to be asked again. */
        void requestCameraPermission(boolean notAsk);

        /** Opens another app (the gallery) for a result, handed back to handleActivityResult. */
        void startIntentForResult(Intent intent);

        /** Asks the user, with the answer to callback. */
        void showQrAlert(String message, String title, String positive, String negative, DialogCallback callback);

        void showMessage(String title, String message);

        /** The user left the scanner to pick the store from the list. */
        void onSelectFromList();

        void onScannerClosed();

        /** A kiosk code read by the camera. */
        default void onKioskCode(String code) {
            onQrScanned(code);
        }

        /** Asks before opening a link read for another country. */
        default void showPrompt(String deepLink, String name, String country, String source, DialogCallback callback) {
            showQrAlert(deepLink, name, null, null, callback);
        }

        default void onScanComplete() {
        }
    }

    /** The user's answer to a question the scanner asked through the host. */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /** Request code of the gallery pick. */
    public static final int REQUEST_GALLERY = 3;

    public Callback callback;
    /** The screen that scans: 1 carhop, 2 dine-in, 3 drive-thru, 4 store pickup. */
    public int scanMode;
    public QRConfigErrors configErrors;
    public HashMap<String, Object> config;
    public LinkResolver linkResolver;

    public CameraSourcePreview previewView;
    public ScannerOverlay overlay;
    public View frameView;
    public View loadingView;
    public ImageView galleryButton;
    public int frameWidth;
    public int frameHeight;
    public boolean isFrameAdjusted;

    public CameraSource cameraSource;
    public volatile boolean isProcessing;
    public boolean isResolving;
    public boolean isRestartPending;
    public Handler restartHandler;
    public RestartScanTask restartTask;
    /** How long frames without a code are waited for before the next wait starts. */
    public long restartDelay = 3000L;

    String currentCountry;
    String scanSource = "QRScan";
    String name;
    String deepLink;

    public QRCodeReaderView(Context context) {
        this(context, null);
    }

    public QRCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linkResolver = new LinkResolver();
        linkResolver.listener = this;

        previewView = new CameraSourcePreview(context, null);
        LayoutParams previewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        previewParams.addRule(CENTER_IN_PARENT);
        addView(previewView, previewParams);

        overlay = new ScannerOverlay(context);
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int frameSize = (int) (220 * getResources().getDisplayMetrics().density);
        frameView = new View(context);
        frameView.setBackgroundResource(R.drawable.ic_scan_border);
        LayoutParams frameParams = new LayoutParams(frameSize, frameSize);
        frameParams.addRule(CENTER_IN_PARENT);
        addView(frameView, frameParams);

        loadingView = new ProgressBar(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);
        loadingView.setVisibility(GONE);

        galleryButton = new ImageView(context);
        galleryButton.setImageResource(R.drawable.ic_qr_gallery);
        LayoutParams galleryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        galleryParams.addRule(ALIGN_PARENT_BOTTOM);
        galleryParams.addRule(CENTER_HORIZONTAL);
        addView(galleryButton, galleryParams);
        galleryButton.setOnClickListener(v -> openGallery());
        setGravity(Gravity.CENTER);
    }

    /**
     * Starts the camera for the given scanner configuration (see CheckoutUtils.buildQrScannerConfig),
     * or, without the camera permission, lets the host ask for it.
     */
    public void startScanning(FragmentActivity activity, boolean permissionPermanentlyDenied, HashMap<String, Object> config) {
        this.config = config;
        if (config != null && config.get("CURRENT_COUNTRY") instanceof String) {
            currentCountry = (String) config.get("CURRENT_COUNTRY");
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            prepare(activity);
        } else if (callback != null) {
            callback.requestCameraPermission(permissionPermanentlyDenied);
        }
    }

    /** Fits the scan area to the frame once it is laid out, then starts the camera. */
    public void prepare(FragmentActivity activity) {
        if (activity != null) {
            post(new PostLayoutTask(this, activity));
        }
    }

    /** Opens the camera source and hands its frames to the barcode processor. */
    public void startScanner(FragmentActivity activity) {
        if (cameraSource == null) {
            cameraSource = new CameraSource(activity, new BarcodeProcessor(this, currentCountry, "", scanSource));
        }
        previewView.cameraSource = cameraSource;
        previewView.startRequested = true;
        try {
            previewView.startCameraIfReady();
        } catch (SecurityException e) {
            Log.e("QRCodeReaderView", "Do not have permission to start the camera", e);
            if (callback != null) {
                callback.onScannerClosed();
            }
        } catch (IOException e) {
            Log.e("QRCodeReaderView", "Could not start camera source.", e);
            if (callback != null) {
                callback.onScannerClosed();
            }
        }
    }

    public void stopScanning() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
        if (restartHandler != null && restartTask != null) {
            restartHandler.removeCallbacks(restartTask);
        }
        isRestartPending = false;
        isProcessing = false;
        loadingView.setVisibility(GONE);
    }

    public void release() {
        stopScanning();
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        previewView.cameraSource = null;
    }

    private void openGallery() {
        if (callback != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            callback.startIntentForResult(intent);
        }
    }

    /** The picked gallery image: its code is read like a camera frame. */
    public void handleActivityResult(int requestCode, Intent data) {
        if (requestCode != REQUEST_GALLERY || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        Uri uri = data.getData();
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            Log.e("QRCodeReaderView", "Could not read the picked image", e);
        }
        SparseArray<Barcode> codes = new SparseArray<>();
        if (bitmap != null) {
            BarcodeDetector detector = new BarcodeDetector.Builder(getContext()).setBarcodeFormats(Barcode.QR_CODE).build();
            if (detector.isOperational()) {
                codes = detector.detect(new Frame.Builder().setBitmap(bitmap).build());
            }
            detector.release();
        }
        if (codes.size() == 1) {
            handleCode(codes.valueAt(0).displayValue, true);
        } else {
            showMessage(getContext(), codes.size() > 1 ? getMultipleCodesMessage(this) : getInvalidCodeMessage(this));
            logEvent("InValidQR", "QRScan", "");
        }
    }

    /** A code given to the scanner (e.g. from a link), handled as if the camera read it. */
    public void setQrCode(String code) {
        if (code != null && !code.isEmpty()) {
            handleCode(code, true);
        }
    }

    private void handleCode(String code, boolean autoOpen) {
        if (callback == null) {
            return;
        }
        isProcessing = true;
        if (code.contains("kiosk")) {
            callback.onKioskCode(code);
        } else {
            new Handler(Looper.getMainLooper()).post(new ApplyConfigTask(this, code, autoOpen));
        }
    }

    public void showInvalidCode(String code) {
        isProcessing = false;
        loadingView.setVisibility(GONE);
        showMessage(getContext(), getInvalidCodeMessage(this));
    }

    /**
     * The scanned store does not offer this screen's order mode (the flags say which one the
     * screen is for: carhop, dine-in, drive-thru, takeaway).
     */
    public void showStoreUnavailable(int carhop, int dineIn, int driveThru, int takeaway, String orderModeName,
                                     String country, String language) {
        isProcessing = false;
        loadingView.setVisibility(GONE);
        String text = configErrors != null && configErrors.storeNotAvailable != null
                ? configErrors.storeNotAvailable : getContext().getString(R.string.not_available);
        showMessage(getContext(), text.replace("#", orderModeName == null ? "" : orderModeName));
    }

    /** The kiosk refused the code; message is its reason. */
    public void showError(String message) {
        isProcessing = false;
        loadingView.setVisibility(GONE);
        showMessage(getContext(), message == null || message.isEmpty() ? getInvalidCodeMessage(this) : message);
    }

    @Override
    public void onLinkResolved(String link, boolean autoOpen) {
        loadingView.setVisibility(GONE);
        deepLink = link;
        isProcessing = false;
        if (callback != null) {
            callback.onQrScanned(link);
        }
    }

    @Override
    public void onEmptyLink(boolean autoOpen) {
        loadingView.setVisibility(GONE);
        logEvent("InValidQR", "QRScan", "");
        showMessage(getContext(), getInvalidCodeMessage(this));
        isProcessing = false;
    }

    public void showMessage(Context context, String message) {
        if (context != null && message != null && !message.isEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void logEvent(String category, String action, String label) {
        Bundle params = new Bundle();
        params.putString("EventCategory", category);
        params.putString("EventAction", action);
        params.putString("EventLabel", label);
        FirebaseAnalytics.getInstance(getContext()).logEvent(category, params);
    }

    public static String getInvalidCodeMessage(QRCodeReaderView view) {
        if (view.configErrors != null && view.configErrors.invalidQr != null) {
            return view.configErrors.invalidQr;
        }
        return view.getContext().getString(R.string.qr_invalid_code);
    }

    public static String getMultipleCodesMessage(QRCodeReaderView view) {
        if (view.configErrors != null && view.configErrors.multipleQr != null) {
            return view.configErrors.multipleQr;
        }
        return view.getContext().getString(R.string.qr_multiple_codes);
    }

    public static String getCurrentCountry(QRCodeReaderView view) {
        return view.currentCountry;
    }

    public static String getScanSource(QRCodeReaderView view) {
        return view.scanSource;
    }

    public static String getName(QRCodeReaderView view) {
        return view.name;
    }

    public static String getDeepLink(QRCodeReaderView view) {
        return view.deepLink;
    }
}
