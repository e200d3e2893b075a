/*
 * Handles the result of a submitted rating for RiderTrackingFeedbackFragment. For an event not yet
 * handled it hides the progress dialog. On success it opens the rate-on-store sheet and marks the
 * rating as given; otherwise it shows the failure message.
 */
package com.sydevan.me.riderTracking.ui

import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import app.shared.common.core.support.util.RateOnStoreListener

internal class RatingSubmitCallback(
    private val fragment: RiderTrackingFeedbackFragment
) : (Event<Result<Void>>?) -> Unit {
    override fun invoke(event: Event<Result<Void>>?) {
        if (event != null && !event.isAlreadyHandled) {
            fragment.hideProgressDialog()
            val result = event.data
            // Success needs both the success flag and status 200; a failure without
            // failureResponse shows nothing.
            if (result.isSuccessful && result.statusCode == 200) {
                val rating = fragment.binding!!.ratingView.ratingBar.rating.toInt()
                fragment.activity?.let { activity ->
                    DialogUtils.showRateOnStoreSheet(
                        activity,
                        RateOnStoreListener(activity, fragment, rating),
                        true)
                }
                fragment.updateRatingFeedback(true, false)
            } else if (result.failureResponse != null) {
                fragment.showErrorMessage(result.failureResponse.message)
            }
        }
    }
}
