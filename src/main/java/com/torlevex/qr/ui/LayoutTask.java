/*
 * Syncs the scanner overlay and preview to the measured frame view, then starts the scanner. If
 * the overlay's edges do not sit 13 pixels inside the frame's edges, it moves them there and
 * redraws the overlay. It then resizes the preview and loading views to the frame size and calls
 * startScanner. Nothing happens without a callback or before the frame is measured.
 */
package com.torlevex.qr.ui;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

public final class LayoutTask implements Runnable {
    public final QRCodeReaderView view;
    public final Activity activity;

    public LayoutTask(QRCodeReaderView view, FragmentActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.view.callback != null) {
            this.view.frameHeight = this.view.frameView.getMeasuredHeight();
            this.view.frameWidth = this.view.frameView.getMeasuredWidth();
            // Zero width or height means the frame is not measured yet; the task then ends without
            // retrying.
            if (this.view.frameWidth != 0 && this.view.frameHeight != 0) {
                // Only react when the frame moved relative to the overlay
                if (this.view.frameView.getLeft() + 13 != this.view.overlay.getLeftPos() || this.view.frameView.getTop() + 13 != this.view.overlay.getTopPos() || this.view.frameView.getBottom() - 13 != this.view.overlay.getBottomPos() || this.view.frameView.getRight() - 13 != this.view.overlay.getRightPos()) {
                    // Example: a frame at left 40, top 200, right 680, bottom 840 gives overlay
                    // edges 53, 213, 667, 827; if the overlay already has those, the scanner is
                    // not restarted.
                    this.view.isFrameAdjusted = true;
                    ScannerOverlay overlay = this.view.overlay;
                    overlay.leftPos = this.view.frameView.getLeft() + 13;
                    overlay.rightPos = this.view.frameView.getRight() - 13;
                    overlay.topPos = this.view.frameView.getTop() + 13;
                    overlay.bottomPos = this.view.frameView.getBottom() - 13;
                    overlay.invalidate();
                    // The casts assume both views sit in a RelativeLayout; any other parent type
                    // throws ClassCastException.
                    RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams)this.view.previewView.getLayoutParams();
                    layoutParams.width = this.view.frameWidth;
                    layoutParams.height = this.view.frameHeight;
                    this.view.previewView.setLayoutParams(layoutParams);
                    layoutParams = (android.widget.RelativeLayout.LayoutParams)this.view.loadingView.getLayoutParams();
                    layoutParams.width = this.view.frameWidth;
                    layoutParams.height = this.view.frameHeight;
                    this.view.loadingView.setLayoutParams(layoutParams);
                    // Runs every time the frame moves, so startScanner may be called more than
                    // once.
                    this.view.startScanner((FragmentActivity)this.activity);
                }

            }
        }
    }
}
