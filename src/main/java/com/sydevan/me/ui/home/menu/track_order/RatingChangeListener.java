/*
 * Reacts to star changes on the order rating bar. Ratings of 3 or less go to the host; higher ones
 * are submitted at once, and RatingSubmitObserver handles the reply.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    
    public final TrackOrderStatusFragment fragment;
    
    public RatingChangeListener(TrackOrderStatusFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        if (f <= 3.0f) {
            this.fragment.host.onRatingChanged(f, this.fragment.order);
        } else {
            this.fragment.showProgressDialog();
            // The value sent is the bar's rating truncated to int, so 4.5 is sent as 4. The
            // observer is tied to the view lifecycle, so it stops with the view.
            this.fragment.ratingViewModel.submitRating((int) fragment.ratingBar.getRating(), fragment.order).observe(this.fragment.getViewLifecycleOwner(), new RatingSubmitObserver(this.fragment));
        }
    }
}
