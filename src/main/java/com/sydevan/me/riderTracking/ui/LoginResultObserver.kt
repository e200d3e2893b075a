/*
 * When a login event carries an access token and the fragment has both orderInfo and a view model,
 * starts a status fetch for that order's id. A null model or token, or any missing piece, falls
 * through to onPingTimeout instead. Already handled events trigger neither.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.riderTracking.model.RiderTrackingLoginModel

class LoginResultObserver constructor(private val fragment: RiderTrackingOrderStatusFragment) : (Event<RiderTrackingLoginModel>) -> Unit {

    override fun invoke(result: Event<RiderTrackingLoginModel>) {
        if (result.isAlreadyHandled) {
            return
        }
        val loginModel = result.data
        // Becomes true only once the fetch has been started.
        var success = false

        if (loginModel != null && loginModel.accessToken != null) {
            val info = fragment.orderInfo
            if (info != null) {
                val viewModel = fragment.riderTrackingViewModel
                if (viewModel != null) {
                    val id = info.id
                    info.createdAt
                    viewModel.fetchRiderOrderStatus(id)
                    success = true
                }
            }
        }

        if (!success) {
            RiderTrackingOrderStatusFragment.onPingTimeout(fragment)
        }
    }
}
