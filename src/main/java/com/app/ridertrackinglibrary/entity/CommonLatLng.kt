/*
 * Plain latitude and longitude pair, held as two Double values.
 */
package com.app.ridertrackinglibrary.entity

data class CommonLatLng(
    val latitude: Double,
    val longitude: Double,
)
