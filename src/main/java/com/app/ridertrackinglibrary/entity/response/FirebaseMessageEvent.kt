/*
 * Pairs a topic string with an OrderTrackingDataResponse payload; neither is nullable.
 */
package com.app.ridertrackinglibrary.entity.response

data class FirebaseMessageEvent(
    val topic: String,
    val data:OrderTrackingDataResponse
)
