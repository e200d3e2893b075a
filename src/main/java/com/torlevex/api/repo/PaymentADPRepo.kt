/*
 * Fetches the available payment options for a country, order type and order, and passes the
 * outcome to an optional listener once the asynchronous call completes.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.PaymentApis
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.PaymentOption
import com.torlevex.api.network.ADPDataManager

class PaymentADPRepo(val adpDataManager: ADPDataManager) : PaymentApis {

    override fun getPaymentMethods(
        countryCode: String?,
        orderType: String?,
        orderId: String?,
        listener: ResponseListener<PaymentOption>?
    ) {
        // Only apiClient is null-checked here. The three arguments reach the client unchanged,
        // nulls included. A null listener still sends the request, but the result is dropped.
        adpDataManager.apiManager.apiClient?.getPaymentMethods(countryCode, orderType, orderId)
            ?.enqueue(object : NetworkCallback<PaymentOption>() {
                override fun onResponse(result: Result<PaymentOption>) {
                    listener?.success(result)
                }
            })
    }
}
