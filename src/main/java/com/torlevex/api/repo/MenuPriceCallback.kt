package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuPriceModel

/**
 * Hands the result of the call for the menu prices to the listener, success or failure alike; a null
 * listener drops it.
 */
class MenuPriceCallback(private val listener: ResponseListener<List<MenuPriceModel>>?) : NetworkCallback<List<MenuPriceModel>>() {
    override fun onResponse(result: Result<List<MenuPriceModel>>) {
        listener?.success(result)
    }
}
