/*
 * Latitude and longitude are nullable doubles, so a missing coordinate stays null.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class Location(
    val lat: Double? = null,
    val lng: Double? = null
)
