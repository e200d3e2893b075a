/*
 * Holds one order's id, status, scheduled time and type for the home widget.
 */
package com.app.ridertrackinglibrary.entity

import com.torlevex.api.model.order.OrderHistoryList

data class HomeWidgetOrderInfo(
    val orderId: String,
    val orderStatus: OrderHistoryList.OrderStatus,
    val orderScheduledAt: Long,
    val orderType: String,
)
