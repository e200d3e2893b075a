/*
 * Pairs a latitude and longitude, either of which may be null.
 */
package com.app.ridertrackinglibrary.entity.request

data class Destination(
    val lat: Double? = null,
    val lng: Double? = null
)
