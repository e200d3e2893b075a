/*
 * Sends deep-link URLs to the API client, asking either for the action a URL maps to or for a URL
 * string. Each request is enqueued with its own callback around the listener, and with a null
 * apiClient nothing is sent and the listener hears nothing.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.DeeplinkApis
import com.torlevex.api.model.DeeplinkAction
import com.torlevex.api.network.ADPDataManager

class DeepLinkAdpRepo(val adpDataManager: ADPDataManager) : DeeplinkApis {

    override fun getDeeplinkAction(url: String, listener: ResponseListener<DeeplinkAction>?) {
        adpDataManager.apiManager.apiClient?.getDeeplinkAction(url)
            ?.enqueue(DeeplinkActionCallback(listener))
    }

    override fun getDeeplinkUrl(url: String, listener: ResponseListener<String>?) {
        adpDataManager.apiManager.apiClient?.getDeeplinkUrl(url)
            ?.enqueue(DeeplinkUrlCallback(listener))
    }
}
