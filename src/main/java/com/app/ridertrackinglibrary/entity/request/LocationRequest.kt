/*
 * Holds one rider position with its timestamp; all four fields are required and non-null.
 */
package com.app.ridertrackinglibrary.entity.request

data class LocationRequest(
    val riderId: String,
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long
)
