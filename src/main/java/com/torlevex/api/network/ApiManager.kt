package com.torlevex.api.network

import com.torlevex.api.listener.ApiClient

/**
 * Gives the repositories the main API's Retrofit service, built by NetworkManager.
 */
class ApiManager {
    val apiClient: ApiClient?
        get() = NetworkManager.Instance.getInstance().getApiClientInstance()
}
