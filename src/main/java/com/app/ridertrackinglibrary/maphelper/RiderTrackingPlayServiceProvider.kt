package com.app.ridertrackinglibrary.maphelper

import com.app.ridertrackinglibrary.utils.helper.RiderTrackingPlayServiceType

/**
 * Which platform's services back the map and the directions. The map helpers here are the Google
 * ones (SupportMapFragment, GoogleMap), so Google is the provider.
 */
object RiderTrackingPlayServiceProvider {
    var PLAY_SERVICE_PROVIDER: RiderTrackingPlayServiceType = RiderTrackingPlayServiceType.GOOGLE_PLAY_SERVICE
}
