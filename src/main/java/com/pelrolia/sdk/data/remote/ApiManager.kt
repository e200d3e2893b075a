/*
 * Lazily creates one ApiManager that holds the LoyaltyService from NetworkManager's singleton,
 * giving callers a shared access point. Construction throws if NetworkManager returns no service.
 */
package com.pelrolia.sdk.data.remote

import com.pelrolia.sdk.data.LoyaltyService

internal class ApiManager private constructor() {
    /**
     * The JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getPelroliaService function below.
     */
    @get:JvmName("pelroliaServiceValue")
    val pelroliaService: LoyaltyService = NetworkManager.Instance.getInstance().getApiClientInstance()!!
        get() = if (field == null) Instance.apiManagerInstance.pelroliaService else field

    fun getPelroliaService(): LoyaltyService? = pelroliaService

    object Instance {
        private var instance: ApiManager? = null
        @get:JvmName("apiManagerInstanceValue")
        val apiManagerInstance: ApiManager
            get() {
                if (instance == null) {
                    instance = ApiManager()
                }
                return instance!!
            }

        fun getApiManagerInstance(): ApiManager = apiManagerInstance
    }
}
