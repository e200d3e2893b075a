/*
 * Carries a customer's rating, feedback list and comments for an order; all fields are mutable and
 * nullable.
 */
package com.app.ridertrackinglibrary.entity.request

data class GiveRiderRatingRequest(
    var customerComments: String? = null,
    var customerFeedback: List<String?>? = null,
    var customerRating: Float? = null,
    var orderId: String? =null,
    var storeId: String? = null
)
