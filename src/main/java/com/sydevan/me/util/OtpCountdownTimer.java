/*
 * Counts down a bottom sheet in one-second steps and closes it when time runs out. Each tick
 * writes the whole seconds left into the text view, optionally animates the circular progress bar
 * to that number, and pops the text in with a short scale animation; when the timer finishes while
 * the sheet is still showing, the listener gets an empty option and the sheet is dismissed.
 */
package com.sydevan.me.util;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/**
 * Per-second countdown. Each tick shows the remaining seconds with a scale animation and, when
 * {@code showProgress} is non-zero, moves the progress bar. On finish, if the dialog is still
 * showing, notifies the callback with an empty string and dismisses the dialog.
 */
public final class OtpCountdownTimer extends CountDownTimer {
    public final AppCompatTextView countdownText;
    public final int showProgress;
    public final CircularProgressBar progressBar;
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    public final DialogUtils.LightningPopupListener finishCallback;

    public OtpCountdownTimer(long totalMillis, AppCompatTextView countdownText, int showProgress,
                            CircularProgressBar progressBar,
                            com.google.android.material.bottomsheet.BottomSheetDialog dialog,
                            DialogUtils.LightningPopupListener finishCallback) {
        // The 1000 ms interval gives one onTick per second; the total length comes from the
        // caller.
        super(totalMillis, 1000);
        this.countdownText = countdownText;
        this.showProgress = showProgress;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors: 4999 ms left shows 4.
        int seconds = (int) (millisUntilFinished / 1000);
        countdownText.setText(String.valueOf(seconds));
        if (showProgress != 0 && progressBar != null) {
            // The bar receives seconds, not milliseconds, animated over one second to match the
            // tick interval.
            progressBar.setProgressWithAnimation(seconds, 1000L);
        }
        ScaleAnimation anim = new ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        anim.setDuration(200);
        countdownText.setAnimation(anim);
        anim.start();
    }

    @Override
    public void onFinish() {
        // Skipped if the sheet was already closed, so the callback never fires for a sheet that is
        // no longer showing.
        if (dialog != null && dialog.isShowing()) {
            finishCallback.onOptionSelected("");
            dialog.dismiss();
        }
    }
}
