package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result

/**
 * Hands the result of the call for the check before an account deletion to the listener, success or failure alike; a null
 * listener drops it.
 */
class PreCheckAccountDeleteCallback(private val listener: ResponseListener<Any>?) : NetworkCallback<Any>() {
    override fun onResponse(result: Result<Any>) {
        listener?.success(result)
    }
}
