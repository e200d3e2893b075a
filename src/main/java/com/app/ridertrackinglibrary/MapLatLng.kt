package com.app.ridertrackinglibrary

import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.google.android.gms.maps.model.LatLng

/**
 * The map library's LatLng for a coordinate pair.
 */
fun CommonLatLng.toOriginalLatLng(): LatLng = LatLng(latitude, longitude)

/**
 * The position used when a coordinate is not known yet.
 */
fun getDefaultLatLng(): LatLng = LatLng(0.0, 0.0)
