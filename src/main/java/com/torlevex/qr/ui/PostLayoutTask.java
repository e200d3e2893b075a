/*
 * Defers layout syncing. While the activity is not finishing and the view has a callback, it posts
 * a LayoutTask to the frame view's queue, so it runs later on the UI thread; a null frameView
 * means nothing is posted.
 */
package com.torlevex.qr.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class PostLayoutTask implements Runnable {
    public final Activity activity;
    public final QRCodeReaderView view;

    public PostLayoutTask(QRCodeReaderView view, FragmentActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!this.activity.isFinishing() && this.view.callback != null) {
            if (this.view.frameView != null) {
                View frameView = this.view.frameView;
                if (frameView != null) {
                    frameView.post(new LayoutTask(this.view, (FragmentActivity) this.activity));
                }
            }
        }
    }
}
