package com.app.ridertrackinglibrary.entity.request

/**
 * The geographic coordinates (latitude & longitude) of an origin point.
 */
data class Origin(
    val lat: Double? = null, val lng: Double? = null
)
