/*
 * Routes a rating change on the order status screen by value. Low ratings open the host's feedback
 * flow, and higher ones are submitted at once, with a progress dialog shown until the result
 * arrives.
 */
package com.sydevan.me.ui.orderstatus;

import android.widget.RatingBar;

public final class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final OrderStatusFragment fragment;

    public RatingBarChangeListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float f, boolean z) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        // For example, 3.0 or 2.5 stars open feedback with that value and the order, while 3.5 or
        // more submit directly.
        if (f <= 3.0f) {
            orderStatusFragment.host.openFeedback(f, orderStatusFragment.order);
        } else {
            orderStatusFragment.showProgressDialog();
            // The submitted rating is read again from ratingBar and cast to int, which truncates:
            // 4.5 is sent as 4. Each submission attaches a new RatingSubmitObserver bound to the
            // fragment's lifecycle.
            orderStatusFragment.feedbackViewModel.submitRating((int) orderStatusFragment.ratingBar.getRating(), orderStatusFragment.order).observe(orderStatusFragment, new RatingSubmitObserver(orderStatusFragment));
        }
    }
}
