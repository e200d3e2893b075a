package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.DeeplinkAction

/**
 * Resolves the app's deep links on the server.
 */
interface DeeplinkApis {
    fun getDeeplinkAction(url: String, listener: ResponseListener<DeeplinkAction>?)

    fun getDeeplinkUrl(url: String, listener: ResponseListener<String>?)
}
