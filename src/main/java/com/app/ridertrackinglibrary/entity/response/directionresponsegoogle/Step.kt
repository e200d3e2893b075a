/*
 * One step holds its polyline plus start and end locations, each nullable.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class Step(
    val polyline: StepPolyline? = null,
    val start_location: Location? = null,
    val end_location: Location? = null
)
