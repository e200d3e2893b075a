/*
 * Applies a new order status to the fragment: it stores the status in orderInfo, logs one
 * analytics event per status change, refreshes the status views and, for ON_THE_WAY, fetches
 * driver details. It drops events that were already handled or that lack a model or a status.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.order.OrderSatusModel

class OrderStatusObserver constructor(private val fragment: RiderTrackingOrderStatusFragment) : (Event<OrderSatusModel>) -> Unit {

    override fun invoke(result: Event<OrderSatusModel>) {
        // 1. Single Event Handling
        if (result.isAlreadyHandled) return

        val statusModel = result.data ?: return
        val newStatus = statusModel.status ?: return

        // 2. Update Order Info (Local State)
        fragment.orderInfo?.status = newStatus

        // 3. Analytics Logic: sent once per status change, except for ON_THE_WAY
        val currentOrderInfo = fragment.orderInfo

        // orderStatus is the last status logged, and ON_THE_WAY is never logged or stored there,
        // so status A followed by ON_THE_WAY twice logs only A; without orderInfo nothing is
        // stored or logged, but the views still update.
        if (currentOrderInfo != null && fragment.orderStatus != currentOrderInfo.status) {
            if (OrderInfo.OrderStatus.ON_THE_WAY != currentOrderInfo.status) {
                fragment.riderTrackingViewModel?.logAnalyticsEvent(
                    "RiderTrackingOrderStatus",
                    currentOrderInfo.status.toString(),
                    "TrackOrderScreen",
                    "View",
                    currentOrderInfo
                )
                fragment.orderStatus = currentOrderInfo.status
            }
        }

        // 4. Update UI Status Text/Images
        fragment.updateStatusViews(newStatus)

        // 5. Start Driver Fetch if ON_THE_WAY
        if (OrderInfo.OrderStatus.ON_THE_WAY == newStatus) {
            // Called on every ON_THE_WAY event, not just on the first one.
            fragment.fetchDriverDetails()
        }
    }
}
