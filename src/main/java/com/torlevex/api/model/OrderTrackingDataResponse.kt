/*
 * Holds an order's tracking details; every field is nullable with an empty or zero default, and
 * only orderStatus can be reassigned.
 */
package com.torlevex.api.model

import com.torlevex.api.model.checkoutapi.OrderInfo

data class OrderTrackingDataResponse(
    val brand: String? = "",
    val country: String? = "",
    val inKitchenTime: Long? = 0,
    val orderRef: String? = "",
    var orderStatus: OrderInfo.OrderStatus? = null,
    val prepTime: Int? = 0,
    val timestamp: Long? = 0,
    val readyTime: Long? = 0L
)
