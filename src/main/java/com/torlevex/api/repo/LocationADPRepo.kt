package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.location.LocationValidator
import com.torlevex.api.network.ADPDataManager

/**
 * Checks whether a location is served, and by which store. Without an API client nothing is sent
 * and the listener is never called.
 */
class LocationADPRepo(val adpDataManager: ADPDataManager) {

    /** screen names the calling screen; addressTag is the address sub type (e.g. DELIVERY). */
    fun validateLocation(
        lat: Double,
        lng: Double,
        screen: String,
        addressTag: String,
        listener: ResponseListener<LocationValidator>?
    ) {
        adpDataManager.apiManager.apiClient?.validateLocation(lat, lng, screen, addressTag)
            ?.enqueue(LocationValidationCallback(listener))
    }

    /** For pickup modes: storeId and areaId name the chosen store and its area. */
    fun validateLocation(
        lat: Double,
        lng: Double,
        screen: String,
        addressTag: String,
        storeId: Int,
        areaId: Int,
        listener: ResponseListener<LocationValidator>?
    ) {
        adpDataManager.apiManager.apiClient?.validateLocation(lat, lng, screen, addressTag, storeId, areaId)
            ?.enqueue(LocationValidationCallback(listener))
    }

    private class LocationValidationCallback(private val listener: ResponseListener<LocationValidator>?) :
        NetworkCallback<LocationValidator>() {
        override fun onResponse(result: Result<LocationValidator>) {
            listener?.success(result)
        }
    }
}
