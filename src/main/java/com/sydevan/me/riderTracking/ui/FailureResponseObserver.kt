/*
 * Passes a failure event's data to the fragment's handleFailureResponse, but only if the event has
 * not been handled already, so a redelivered event is not handled twice.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse

class FailureResponseObserver constructor(private val fragment: RiderTrackingBaseFragment) : (Event<FailureResponse>) -> Unit {

    override fun invoke(failureResponse: Event<FailureResponse>) {
        if (!failureResponse.isAlreadyHandled) {
            fragment.handleFailureResponse(failureResponse.data)
        }
    }
}
