/*
 * Handles the login result for the rider tracking web view: a fresh event carrying an access token
 * makes the view model fetch the drive detail for the fragment's order.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.riderTracking.model.RiderTrackingLoginModel

internal class LoginResultHandler(
    private val fragment: RiderTrackingWebViewFragment
) : (Event<RiderTrackingLoginModel?>) -> Unit {

    override fun invoke(e: Event<RiderTrackingLoginModel?>) {

        if (e.isAlreadyHandled) return

        val hasData = e.data?.accessToken != null
        val handled = hasData && run {
            fragment.orderInfo?.let { info ->
                fragment.viewModel?.let { viewModel ->
                    viewModel.fetchDriveDetail(info.id)
                    true
                }
            } ?: false
        }
        // A null token, a missing order or a missing view model all end in the expired state.
        if (!handled) fragment.handleExpired(true)
    }
}
