package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel

/**
 * Hands the result of the call for the menu config of the default menu to the listener, success or failure alike; a null
 * listener drops it.
 */
class MenuConfigDetailCallback(private val listener: ResponseListener<MenuConfigModel>?) : NetworkCallback<MenuConfigModel>() {
    override fun onResponse(result: Result<MenuConfigModel>) {
        listener?.success(result)
    }
}
