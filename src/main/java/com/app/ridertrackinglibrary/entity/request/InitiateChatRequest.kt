/*
 * Bundles the order, store, track, driver, customer and country details for starting a chat; all
 * fields default to null.
 */
package com.app.ridertrackinglibrary.entity.request

data class InitiateChatRequest(
    val countryId: String? = null,
    val customerName: String? = null,
    val driverId: String? = null,
    val driverName: String? = null,
    val initiator: String? = null,
    val orderId: String? = null,
    val storeId: String? = null,
    val trackId: String? = null
)
