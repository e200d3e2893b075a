/*
 * Turns an order status result into a screen: the exact name CANCELLED shows the thank-you state,
 * and any other name, including null or empty, shows the expired state.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel

internal class OrderStatusResultHandler(
    private val fragment: RiderTrackingWebViewFragment
) : (Event<RiderTrackingOrderStatusModel?>) -> Unit {

    override fun invoke(event: Event<RiderTrackingOrderStatusModel?>) {
        if (event.isAlreadyHandled) return
        val handled = event.data?.let {
            val name = it.orderStatusName
            if (name.isNullOrEmpty() || name != "CANCELLED") {
                fragment.handleExpired(true)
            } else {
                fragment.handleThankYou(true)
            }
        } != null
        // A null payload skips the let block and also ends in the expired state.
        if (!handled) fragment.handleExpired(true)
    }
}
