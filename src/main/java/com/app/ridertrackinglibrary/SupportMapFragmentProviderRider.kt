package com.app.ridertrackinglibrary

import com.google.android.gms.maps.SupportMapFragment

/**
 * Hands out the map fragment of the rider screen and turns the map it loads into a RiderTrackingMap
 * for the screen.
 */
object SupportMapFragmentProviderRider {

    interface OnMapReadyCallback {
        fun onMapReady(mapRider: RiderTrackingMap?)
    }

    fun getSupportFragment(): SupportMapFragment = SupportMapFragment.newInstance()

    /**
     * The callback is called once the map has loaded; it is not called before that.
     */
    fun setMapCallback(mapFragment: SupportMapFragment, callback: OnMapReadyCallback) {
        mapFragment.getMapAsync { googleMap ->
            callback.onMapReady(RiderTrackingMap(googleMap))
        }
    }
}
