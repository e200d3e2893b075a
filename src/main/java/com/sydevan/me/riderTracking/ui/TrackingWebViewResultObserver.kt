/*
 * On a login result with an access token, replaces the current screen with the tracking web view
 * for the fragment's order, but only when orderInfo is set and the view is ready. Without a token
 * it sets shouldFetch instead. Already handled events are ignored.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.riderTracking.model.RiderTrackingLoginModel

class TrackingWebViewResultObserver constructor(private val fragment: RiderTrackingOrderStatusFragment) : (Event<RiderTrackingLoginModel>) -> Unit {

    override fun invoke(result: Event<RiderTrackingLoginModel>) {
        if (result.isAlreadyHandled) {
            return
        }
        val data = result.data
        if (data != null && data.accessToken != null) {
            val info = fragment.orderInfo
            if (info != null && fragment.isViewReady()) {
                fragment.listener?.popCurrentScreen()
                fragment.listener?.openTrackingWebView(info, fragment.trackOrderFor, fragment.statusModel)
            }
        } else {
            // Login failed: fetch again later
            fragment.shouldFetch = true
        }
    }
}
