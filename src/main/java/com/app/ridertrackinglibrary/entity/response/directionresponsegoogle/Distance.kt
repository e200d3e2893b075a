/*
 * Pairs a text form with an integer value for a distance, both nullable.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class Distance(
    val text: String? = null,
    val value: Int? = null
)
