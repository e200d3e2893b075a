/*
 * Wraps the single nullable points string held by one Step.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class StepPolyline(
    val points: String? = null
)
