/*
 * Binds a non-delivery order card from a tracking response, falling back to the order's own stored
 * data when the response is null. A non-null response may overwrite orderInfo.status in place, and
 * its prepTime and inKitchenTime are passed to the holder. A null status in the response leaves
 * the existing status.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.torlevex.api.model.order.OrderHistoryList

class OrderNonDeliveryBindResponseHandler(private val holder: OrderTrackingAdapter.OrderNonDeliveryViewHolder, private val orderInfo: OrderHistoryList):
    (OrderTrackingDataResponse?) -> Unit {
    override fun invoke(orderTrackingResponse: OrderTrackingDataResponse?) {
        if (orderTrackingResponse != null) {
            orderTrackingResponse.orderStatus?.let {
                orderInfo.status = it
            }
            holder.setNonDeliveryOrderData(
                orderInfo,
                orderTrackingResponse.prepTime,
                orderTrackingResponse.inKitchenTime
            )
        } else {
            // Without a response, the order's own prepTime and beingPreparedTimestamp are used.
            holder.setNonDeliveryOrderData(
                orderInfo, orderInfo.prepTime, orderInfo.beingPreparedTimestamp
            )
        }
    }

}
