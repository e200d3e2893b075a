/*
 * Applies stored rating feedback to the order status screen. It saves the record on the fragment
 * and then chooses between showing the thanks view, hiding the rating container or showing it, in
 * that order of checks.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import com.torlevex.api.db.entity.rating.RatingFeedback;
import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class RatingFeedbackObserver implements Observer {
    public final OrderStatusFragment fragment;

    public RatingFeedbackObserver(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        Event event = (Event) obj;
        // Events that are null, already handled or without data are ignored. The record is then
        // read with peekContent.
        if (event == null || event.isAlreadyHandled() || event.getData() == null) {
            return;
        }
        RatingFeedback ratingFeedback = (RatingFeedback) event.peekContent();
        orderStatusFragment.ratingFeedback = ratingFeedback;
        // When feedback equals 1, the thanks view is shown and rating is hidden; this takes
        // priority over the rating check below.
        if (ratingFeedback.getFeedback() == 1) {
            orderStatusFragment.showFeedbackThanks();
            orderStatusFragment.hideRatingContainer();
            return;
        }
        // When the stored rating equals 1, the container is hidden and none of the remaining logic
        // runs.
        if (orderStatusFragment.ratingFeedback.getRating() == 1) {
            orderStatusFragment.hideRatingContainer();
            return;
        }
        if (!orderStatusFragment.isDeliveryOrder) {
            // Only non-delivery orders get the rating container here.
            orderStatusFragment.clRatingContainer.setVisibility(View.VISIBLE);
        } else {
            orderStatusFragment.hideRatingContainer();
        }
    }
}
