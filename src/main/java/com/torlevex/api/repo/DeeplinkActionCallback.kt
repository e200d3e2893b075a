package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.DeeplinkAction
import com.torlevex.api.model.base.Result

/**
 * Hands the result of the call for the action a deep link stands for to the listener, success or failure alike; a null
 * listener drops it.
 */
class DeeplinkActionCallback(private val listener: ResponseListener<DeeplinkAction>?) : NetworkCallback<DeeplinkAction>() {
    override fun onResponse(result: Result<DeeplinkAction>) {
        listener?.success(result)
    }
}
