/*
 * Hosts a SurfaceView for the camera preview and starts the shared CameraSource only once a start
 * has been requested and the surface exists. surfaceCreated and onLayout each call
 * startCameraIfReady, so whichever event comes last triggers the start, and the method then clears
 * startRequested so later layouts do not start it again. onLayout scales the surface to cover the
 * whole view while keeping the preview aspect ratio, cropping any overflow equally on both sides.
 */
package com.torlevex.qr.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

import lib.common.shared.support.core.internal.CameraSource;

public class CameraSourcePreview extends ViewGroup {
    public final Context context;
    public final SurfaceView surfaceView;
    /**
     * Cleared after a start attempt in startCameraIfReady.
     */
    public boolean startRequested;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    public boolean surfaceReady;
    public CameraSource cameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startRequested = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(this.surfaceView);
    }

    /**
     * Does nothing unless both flags are set; cameraSource must then be non-null, since its lock
     * is taken without a check.
     */
    public final void startCameraIfReady() throws IOException, SecurityException {
        if (this.startRequested && this.surfaceReady) {
            CameraSource cameraSource = this.cameraSource;
            SurfaceHolder holder = this.surfaceView.getHolder();
            synchronized (cameraSource.cameraLock) {
                // Open the camera only once, then start preview and frame processing
                if (cameraSource.camera == null) {
                    // createCamera may return null, in which case the null is stored, nothing
                    // starts, and startRequested is still cleared.
                    Camera camera = cameraSource.createCamera();
                    cameraSource.camera = camera;
                    if (camera != null) {
                        try {
                            camera.setPreviewDisplay(holder);
                        } catch (IOException e) {
                            // On failure the camera is released and the field cleared so a later
                            // call can open it again; the exception propagates and startRequested
                            // stays set.
                            camera.release();
                            cameraSource.camera = null;
                            throw e;
                        }
                        cameraSource.camera.startPreview();
                        cameraSource.processingThread = new Thread(cameraSource.frameProcessor);
                        CameraSource.FrameProcessor frameProcessor = cameraSource.frameProcessor;
                        // The processor is marked active and waiting threads are woken under its
                        // lock before the thread starts, so the new thread sees active as true.
                        synchronized (frameProcessor.lock) {
                            frameProcessor.active = true;
                            frameProcessor.lock.notifyAll();
                        }
                        cameraSource.processingThread.start();
                    }
                }
            }
            this.startRequested = false;
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fallback preview size when no camera size is known.
        int width = 320;
        int height = 240;
        Size size = this.cameraSource != null ? this.cameraSource.previewSize : null;
        if (size != null) {
            width = size.getWidth();
            height = size.getHeight();
        }

        // Orientation 2 swaps width and height, then falls through to the break of case 1; 1 keeps
        // them as they are; any other value logs and swaps as well. Afterwards width is compared
        // with the view height and height with the view width.
        switch(this.context.getResources().getConfiguration().orientation) {
            case 2:
                int temp = width;
                width = height;
                height = temp;
            case 1:
                break;
            default:
                Log.d("CameraSourcePreview", "isPortraitMode returning false by default");
                int temp1 = width;
                width = height;
                height = temp1;
        }

        // Scale the children to fill the view, centering the overflow
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;
        // The larger ratio is applied to both axes so the child covers the view. Example: a
        // 640x480 preview in portrait with a 1080x1920 view gives widthRatio 1080/480 = 2.25 and
        // heightRatio 1920/640 = 3.0, so the else branch yields previewHeight 480*3.0 = 1440 and
        // previewLeft (1440-1080)/2 = 180.
        float widthRatio = (float)layoutWidth / (float)height;
        float heightRatio = (float)layoutHeight / (float)width;
        int previewLeft = 0;
        int previewTop = 0;
        if (widthRatio > heightRatio) {
            int previewWidth = (int)((float)width * widthRatio);
            previewTop = (previewWidth - layoutHeight) / 2;
            layoutHeight = previewWidth;
        } else {
            int previewHeight = (int)((float)height * heightRatio);
            previewLeft = (previewHeight - layoutWidth) / 2;
            layoutWidth = previewHeight;
        }

        for(int i = 0; i < this.getChildCount(); ++i) {
            // Negative offsets center the oversized child. In the example above each child is laid
            // out at -180, 0, 1260, 1920, cropping 180 pixels from each side.
            this.getChildAt(i).layout(previewLeft * -1, previewTop * -1, layoutWidth - previewLeft, layoutHeight - previewTop);
        }

        // Layout can be the last event before the camera may start, so a start is attempted here
        // too; errors are only logged.
        try {
            this.startCameraIfReady();
        } catch (SecurityException e) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }

    }

    public final class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public final void surfaceCreated(SurfaceHolder surface) {
            CameraSourcePreview.this.surfaceReady = true;

            try {
                CameraSourcePreview.this.startCameraIfReady();
            } catch (SecurityException e) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", e);
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            }

        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag; the camera is not stopped or released here.
            CameraSourcePreview.this.surfaceReady = false;
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
