/*
 * Holds an order id and a flag for hiding it; both may be null.
 */
package com.torlevex.api.model.order

data class UpdateOrderHistoryListItemStatusRequest(
    val orderId: String? = null,
    val toHide: Boolean? = null
)
