/*
 * Chooses where a tapped widget order leads. TrackingObserver gets the rider tracking screen only
 * for DELIVERY orders whose status is none of PENDING, CANCELED, FAILURE or CLOSED, and the order
 * status fragment otherwise.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.utils.helper.TrackingObserver
import com.torlevex.api.model.order.OrderHistoryList

object RiderTrackingRedirectHandler : (OrderHistoryList?) -> Unit {
    override fun invoke(orderObject: OrderHistoryList?) {
        // True when the status is none of the four listed. A null order gives a null status, which
        // also makes this true, but the orderType check then fails.
        val isUnavailableStatus = !listOf(
            OrderHistoryList.OrderStatus.PENDING,
            OrderHistoryList.OrderStatus.CANCELED,
            OrderHistoryList.OrderStatus.FAILURE,
            OrderHistoryList.OrderStatus.CLOSED
        ).contains(orderObject?.status)

        if (orderObject?.orderType == "DELIVERY" && isUnavailableStatus) {
            TrackingObserver.notifyListener(
                orderObject?.id.orEmpty(),
                RedirectionScreenType.RIDER_TRACKING_SCREEN
            )
        } else {
            // Non-delivery orders, null orders and orders in a listed status all land here.
            TrackingObserver.notifyListener(
                orderObject?.id.orEmpty(),
                RedirectionScreenType.ORDER_STATUS_FRAGMENT
            )
        }
    }
}
