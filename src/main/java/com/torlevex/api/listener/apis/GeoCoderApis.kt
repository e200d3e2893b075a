/*
 * Declares address lookups from a latLng string, each returning a nullable Retrofit Call of
 * GeoCoderAddress. The longer overload adds mapType and resultType.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.model.geocoder.GeoCoderAddress
import retrofit2.Call

interface GeoCoderApis {
    fun getAddressFromLatLng(
        latLng: String?,
        language: String?,
        mapKey: String?
    ): Call<GeoCoderAddress>?

    fun getAddressFromLatLng(
        latLng: String?,
        language: String?,
        mapType: String?,
        mapKey: String?,
        resultType: String?
    ): Call<GeoCoderAddress>?
}
