package com.app.ridertrackinglibrary.entity

/**
 * Data class representing route information
 */
data class RouteInfo(
    val source: RiderLocation,
    val destination: RiderLocation,
    val routePolyline: List<RiderLocation>
)
