package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result

/**
 * Hands the result of the call for the deletion of a saved address to the listener, success or failure alike; a null
 * listener drops it.
 */
class DeleteSaveAddressCallback(private val listener: ResponseListener<Void>?) : NetworkCallback<Void>() {
    override fun onResponse(result: Result<Void>) {
        listener?.success(result)
    }
}
