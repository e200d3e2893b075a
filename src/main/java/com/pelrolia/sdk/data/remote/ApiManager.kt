package com.pelrolia.sdk.data.remote

import com.pelrolia.sdk.data.LoyaltyService

/**
 * Lazily created holder exposing the shared LoyaltyService.
 */
internal class ApiManager private constructor() {
    /**
     * Falls back to the singleton's service when this instance's field is null.
     */
    val pelroliaService: LoyaltyService? = NetworkManager.Instance.getInstance().getApiClientInstance()
        get() = if (field == null) Instance.apiManagerInstance.pelroliaService else field

    object Instance {
        private var instance: ApiManager? = null
        /**
         * Not synchronized; concurrent first access can create two instances.
         */
        val apiManagerInstance: ApiManager
            get() {
                if (instance == null) {
                    instance = ApiManager()
                }
                return instance!!
            }
    }
}
