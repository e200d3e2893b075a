/*
 * Pairs a text form with an integer value for a duration, both nullable.
 */
package com.app.ridertrackinglibrary.entity.response.directionresponsegoogle

data class Duration(
    val text: String? = null,
    val value: Int? = null
)
