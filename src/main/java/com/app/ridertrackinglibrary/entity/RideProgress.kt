package com.app.ridertrackinglibrary.entity

/**
 * Data class representing ride progress information
 */
data class RideProgress(
    val distanceCovered: Float,
    val estimatedTimeOfArrival: Long,
    val remainingDistance: Float
)
