/*
 * Wraps the single nullable points string that a Route holds as its overview.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class OverviewPolyline(
    val points: String? = null
)
