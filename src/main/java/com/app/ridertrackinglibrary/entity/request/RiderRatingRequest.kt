package com.app.ridertrackinglibrary.entity.request

/**
 * The request object for a rider rating.
 */
data class RiderRatingRequest(
    val driverId: String? = null,
    val storeId: String? = null,
)
