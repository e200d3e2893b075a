/*
 * Groups an origin point and a destination point, both defaulting to null.
 */
package com.app.ridertrackinglibrary.entity.request

data class DirectionRequestHuawei(
    val destination: Destination? = null,
    val origin: Origin? = null
)
