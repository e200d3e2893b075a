package com.sydevan.me.riderTracking.ui

import android.widget.RatingBar

class RatingChangeListener(val feedbackFragment: RiderTrackingFeedbackFragment) :
    RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        val fragment = feedbackFragment
        // Ratings of 3 or below go to the low-rating listener instead of being submitted directly.
        if (rating <= 3.0f) {
            fragment.ratingListener?.onLowRating(rating, fragment.orderInfo)
        } else {
            fragment.showProgressDialog()
            // Submits the value read back from the bar, truncated to an int, for example 4.5
            // becomes 4.
            fragment.orderSelector?.submitRating(
                fragment.binding!!.content.ratingBar.rating.toInt(),
                fragment.orderInfo
            )?.observe(
                fragment.getViewLifecycleOwner(),
                RatingObserver(SubmitRatingHandler(fragment))
            )
        }
        // The tap is tracked for both branches, but only when an order is present.
        fragment.orderInfo?.let {
            fragment.riderTrackingViewModel?.trackEvent(
                fragment.trackingScreen, "ClickedOnRateUs",
                it, null, null, null,
                fragment.trackingSource
            )
        }

    }

}
