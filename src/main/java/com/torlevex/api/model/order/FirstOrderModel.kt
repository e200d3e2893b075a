/*
 * Gson model holding a nullable orders count read from the ordersCount JSON key.
 */
package com.torlevex.api.model.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FirstOrderModel {
    /**
     * Stays null when the key is absent, so callers must handle null.
     */
    @SerializedName("ordersCount")
    @Expose
    private var ordersCount: Int? = null
    fun getOrdersCount (): Int? {
        return ordersCount
    }

    fun setOrdersCount (ordersCount: Int?) {
        this.ordersCount = ordersCount
    }
}
