package com.sydevan.gms.map

/**
 * The app's own coordinate pair, used on both map providers; converts to the Google Maps type
 * where a Google map call needs one.
 */
data class LatLng(val latitude: Double, val longitude: Double) {

    fun toGoogleLatLng(): com.google.android.gms.maps.model.LatLng =
        com.google.android.gms.maps.model.LatLng(latitude, longitude)
}
