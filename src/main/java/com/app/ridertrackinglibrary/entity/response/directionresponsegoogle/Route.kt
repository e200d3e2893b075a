/*
 * A route pairs its overview polyline with a nullable list of legs.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class Route(
    val overview_polyline: OverviewPolyline? = null,
    val legs: List<Leg>? = null
)
