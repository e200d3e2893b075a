/*
 * Models one step of a path, holding distance and duration both as numbers and as text.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsehuawei

/**
 * Unlike Route's string polyline, polyline here is a list of Location points; all fields default
 * to null.
 */
data class Step(
    val orientation: Int? = null,
    val durationText: String? = null,
    val distance: Double? = null,
    val roadName: String? = null,
    val duration: Double? = null,
    val startLocation: Location? = null,
    val instruction: String? = null,
    val action: String? = null,
    val distanceText: String? = null,
    val endLocation: Location? = null,
    val polyline: List<Location>? = null
)
