package com.torlevex.api.repo

import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result

/**
 * Hands the result of the call for the saved addresses to the listener, success or failure alike; a null
 * listener drops it.
 */
class AddressListCallback(private val listener: ResponseListener<List<Address>>?) : NetworkCallback<List<Address>>() {
    override fun onResponse(result: Result<List<Address>>) {
        listener?.success(result)
    }
}
