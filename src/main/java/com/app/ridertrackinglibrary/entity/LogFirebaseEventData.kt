/*
 * Groups order, tracking, user, rating, issue and instruction values into one immutable value, so
 * a caller passes a single object instead of many separate arguments.
 */
package com.app.ridertrackinglibrary.entity

import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.initializesdk.UserDataModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails

/**
 * Every field has a default, so callers set only what they need by name; an unset field holds
 * null, false, zero or empty text and reads the same as one set to that value.
 */
data class LogFirebaseEventData(
    val orderInfo: OrderInfo? = null,
    val orderTrackingDataResponse: OrderTrackingDataResponse? = null,
    val isTrackingEnabled: Boolean = false,
    val isRouteGenerated: Boolean = false,
    val userDataModel: UserDataModel? = null,
    val message: String = "",
    val almpBufferTime: Int = 0,
    val storeBufferPreTime: Pair<Int, Int> = Pair(0,0),
    val ratings: Float = 0.0f,
    val ratingReasons: String = "",
    val ratingOtherReason: String = "",
    val isRiderAvailable: Boolean = false,
    val orderStatusDetails: OrderStatusDetails? = null,
    val comment: String = "",
    val orderIssue: OrderIssue? = null,
    val selectedInstructions: String = "",
    val otherInstructions: String = ""
)
