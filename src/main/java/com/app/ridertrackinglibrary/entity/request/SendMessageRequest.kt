package com.app.ridertrackinglibrary.entity.request

/**
 * The request object for sending chat messages.
 */
data class SendMessageRequest (
    val chatIdentifier: String? = null,
    val countryId: String? = null,
    val initiator: String? = null,
    val messages: List<String>? = null,
    val orderId: String? = null,
    val storeId: String? = null,
)
