/*
 * Holds the identifiers used to look up a chat; every field is optional and defaults to null.
 */
package com.app.ridertrackinglibrary.entity.request

data class ChatDetailsRequest(
    val chatIdentifier: String? = null,
    val countryId: String? = null,
    val driverId: String? = null,
    val initiator: String? = null,
    val orderId: String? = null,
    val storeId: String? = null
)
