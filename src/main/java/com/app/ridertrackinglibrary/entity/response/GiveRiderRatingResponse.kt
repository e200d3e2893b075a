package com.app.ridertrackinglibrary.entity.response

/**
 * The response object of a rider rating request.
 */
data class GiveRiderRatingResponse(
    val message: String? = null,
)
