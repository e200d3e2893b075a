package lib.common.shared.support.core.internal

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.address.NearestStore
import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.base.Result
import com.torlevex.api.network.ADPDataManager

/**
 * The store lookups of the pickup screens: the nearest store to a position and the cities with
 * their stores. Without an API client nothing is sent and the listener is never called.
 */
class StoreService(val adpDataManager: ADPDataManager) {

    fun getNearestStore(lat: Double, lng: Double, listener: ResponseListener<NearestStore>?) {
        adpDataManager.apiManager.apiClient?.getNearestStore(lat, lng)?.enqueue(Forward(listener))
    }

    /** The cities and stores of a country, as listed for the brand in the given language. */
    fun getPickupStoreList(brand: String, language: String, country: String, listener: ResponseListener<List<PickupLocation>>?) {
        adpDataManager.apiManager.apiClient?.getPickupStores(brand, country, language)?.enqueue(Forward(listener))
    }

    private class Forward<T>(private val listener: ResponseListener<T>?) : NetworkCallback<T>() {
        override fun onResponse(result: Result<T>) {
            listener?.success(result)
        }
    }
}
