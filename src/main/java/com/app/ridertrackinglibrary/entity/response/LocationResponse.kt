/*
 * Only the status is required; the message, updated coordinates and distance may be null.
 */
package com.app.ridertrackinglibrary.entity.response

data class LocationResponse(
    val status: String,
    val message: String?,
    val updatedLatitude: Double?,
    val updatedLongitude: Double?,
    val distanceToDestination: Double?
)
