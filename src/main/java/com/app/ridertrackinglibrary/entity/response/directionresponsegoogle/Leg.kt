/*
 * One leg holds its distance, duration, start and end locations and steps, all nullable with null
 * defaults.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class Leg(
    val distance: Distance? = null,
    val duration: Duration? = null,
    val start_location: Location? = null,
    val end_location: Location? = null,
    val steps: List<Step>? = null
)
