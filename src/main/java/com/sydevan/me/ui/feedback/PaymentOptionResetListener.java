package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.RadioButton;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

/**
 * Failure listener for the Lottie checkbox animation: it stops the animation and puts back an
 * unchecked radio button in its place.
 */
public final class PaymentOptionResetListener implements LottieListener {
    public final PaymentOptionAdapter.ViewHolder viewHolder;

    public PaymentOptionResetListener(PaymentOptionAdapter.ViewHolder vh) {
        this.viewHolder = vh;
    }

    @Override
    public final void onResult(Object obj) {
        Throwable it = (Throwable) obj;
        PaymentOptionAdapter.ViewHolder vh = this.viewHolder;
        LottieAnimationView checkbox = vh.lottieCheckbox;
        RadioButton rbPayment = vh.rbPayment;
        checkbox.cancelAnimation();
        // The radio button is shown before the animation view is hidden, so the row always has a
        // control visible.
        rbPayment.setVisibility(View.VISIBLE);
        rbPayment.setChecked(false);
        checkbox.setVisibility(View.GONE);
    }
}
