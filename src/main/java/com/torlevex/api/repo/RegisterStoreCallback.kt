package com.torlevex.api.repo

import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result

/**
 * Hands the result of the call for the address made from the chosen store to the listener, success or failure alike; a null
 * listener drops it.
 */
class RegisterStoreCallback(private val listener: ResponseListener<Address>?) : NetworkCallback<Address>() {
    override fun onResponse(result: Result<Address>) {
        listener?.success(result)
    }
}
