/*
 * Reacts to a feedback rating change: ratings up to 3 go to the host with the order, higher ones
 * are submitted and RatingSubmitCallback observes the outcome.
 */
package com.sydevan.me.riderTracking.ui

import android.widget.RatingBar
import androidx.lifecycle.Observer

class RatingChangeListener(val feedbackFragment: RiderTrackingFeedbackFragment) :
    RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val fragment = feedbackFragment
        if (rating <= 3.0f) {
            fragment.orderInfo?.let { fragment.host?.onRatingChanged(rating, it) }
        } else {
            fragment.showProgressDialog()
            // The value is read back from the bound rating bar and truncated, so 4.5 is sent as 4.
            fragment.viewModel?.submitRating(
                fragment.binding!!.ratingView.ratingBar.rating.toInt(),
                fragment.orderInfo
            )?.observe(
                fragment.getViewLifecycleOwner(),
                Observer(RatingSubmitCallback(fragment))
            )
        }
        // Tracked for both branches whenever an order is present.
        fragment.orderInfo?.let {
            fragment.riderTrackingViewModel?.trackEvent(
                fragment.eventName, "ClickedOnRateUs",
                it, null, null, null,
                fragment.statusMessage
            )
        }

    }

}
