/*
 * Lottie listener for one saved-card row: it casts the result it receives to Throwable and then
 * cancels that row's lottieCardCheck animation, skipping the cancel when the view holder has no
 * such view.
 */
package com.sydevan.me.ui.feedback;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public final class CardCheckCancelListener implements LottieListener {
    public final SaveCardsAdapter.ViewHolder viewHolder;

    public CardCheckCancelListener(SaveCardsAdapter.ViewHolder vh) {
        this.viewHolder = vh;
    }

    @Override
    public final void onResult(Object obj) {
        Throwable it = (Throwable) obj;
        LottieAnimationView lottieCardCheck = viewHolder.lottieCardCheck;
        if (lottieCardCheck != null) {
            lottieCardCheck.cancelAnimation();
        }
    }
}
