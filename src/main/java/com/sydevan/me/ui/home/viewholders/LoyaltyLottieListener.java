/*
 * Acts as the Lottie failure listener for the loyalty home holder: when loading the animation
 * reports an error, it cancels the holder's animation view if one is bound.
 */
package com.sydevan.me.ui.home.viewholders;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public final class LoyaltyLottieListener implements LottieListener<Throwable> {
    public final PelroliaHomeViewHolder holder;

    public LoyaltyLottieListener(PelroliaHomeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Throwable result) {
        LottieAnimationView lottieAnimationView = holder.lottieAnimationView;
        if (lottieAnimationView != null)
            lottieAnimationView.cancelAnimation();
    }
}
