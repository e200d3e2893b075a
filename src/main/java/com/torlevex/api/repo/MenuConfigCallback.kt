package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.PriceConfigModel

/**
 * Hands the result of the call for the price config of the default menu to the listener, success or failure alike; a null
 * listener drops it.
 */
class MenuConfigCallback(private val listener: ResponseListener<PriceConfigModel>?) : NetworkCallback<PriceConfigModel>() {
    override fun onResponse(result: Result<PriceConfigModel>) {
        listener?.success(result)
    }
}
