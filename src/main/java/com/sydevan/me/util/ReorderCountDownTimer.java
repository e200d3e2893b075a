package com.sydevan.me.util;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydevan.me.ui.home.menu.checkout.CheckOutDefaultCallback;

/**
 * The countdown of the reorder sheet: each second shows the seconds left and moves the ring; when
 * it runs out while the sheet is still open, the sheet closes and the reordered cart is paid for
 * as the checkout has it set up.
 */
public final class ReorderCountDownTimer extends CountDownTimer {
    public final AppCompatTextView countdownText;
    public final long durationMillis;
    public final CircularProgressBar progressBar;
    public final CheckOutDefaultCallback callback;

    public ReorderCountDownTimer(long totalMillis, AppCompatTextView countdownText, long durationMillis,
                                 CircularProgressBar progressBar, CheckOutDefaultCallback callback) {
        super(totalMillis, 1000);
        this.countdownText = countdownText;
        this.durationMillis = durationMillis;
        this.progressBar = progressBar;
        this.callback = callback;
        if (progressBar != null) {
            progressBar.setProgressMax(durationMillis / 1000f);
            progressBar.setProgress(durationMillis / 1000f);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000);
        if (countdownText != null) {
            countdownText.setText(String.valueOf(seconds));
        }
        if (progressBar != null) {
            progressBar.setProgress(seconds);
        }
    }

    @Override
    public void onFinish() {
        if (DialogUtils.activeBottomSheet != null && DialogUtils.activeBottomSheet.isShowing()) {
            DialogUtils.activeBottomSheet.dismiss();
            callback.fragment.onMakePaymentClicked();
        }
    }
}
