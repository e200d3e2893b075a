package com.app.ridertrackinglibrary.entity

/**
 * Data class representing a rider's location
 */
data class RiderLocation(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
)
