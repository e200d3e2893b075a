package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result

/**
 * Hands the result of the call for the address a deep link resolves to to the listener, success or failure alike; a null
 * listener drops it.
 */
class DeeplinkUrlCallback(private val listener: ResponseListener<String>?) : NetworkCallback<String>() {
    override fun onResponse(result: Result<String>) {
        listener?.success(result)
    }
}
