/*
 * Hides the host's loader on every failure event. It then passes the failure data, which may be
 * null, to the fragment's handleFailure, but only when the event was not already handled.
 */
package com.sydevan.me.deleteaccount.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse

internal class DeleteAccountFeedbackFragmentFailureObserver(private val owner: DeleteAccountFeedbackFragment) :
    (Event<FailureResponse?>) -> Unit {
    override fun invoke(t: Event<FailureResponse?>) {
        owner.host?.showLoader(false)
        if (t.isAlreadyHandled()) {
            return
        }
        owner.handleFailure(t.data)
    }
}
