/*
 * Takes the stored rating feedback for the current order, keeps it on the fragment, expands the
 * layout, and decides whether the rating container stays visible.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;

import com.torlevex.api.db.entity.rating.RatingFeedback;
import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class RatingFeedbackObserver implements Observer {
    
    public final TrackOrderStatusFragment fragment;
    
    public RatingFeedbackObserver(TrackOrderStatusFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onChanged(Object obj) {
        Event<RatingFeedback> event = (Event) obj;
        if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
            this.fragment.setLayoutCollapsed(false);
            this.fragment.feedback = (RatingFeedback) event.peekContent();
            RatingFeedback ratingFeedback = this.fragment.feedback;
            // feedback == 1 wins over rating == 1: when both are set, the thanks message shows and
            // the container hides. With only rating == 1, the container hides without the message.
            // In every other case the container is shown so the user can rate.
            if (ratingFeedback.getFeedback() == 1) {
                this.fragment.showThanksMessage();
                this.fragment.clRatingContainer.setVisibility(View.GONE);
            } else if (ratingFeedback.getRating() == 1) {
                this.fragment.clRatingContainer.setVisibility(View.GONE);
            } else {
                this.fragment.clRatingContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
