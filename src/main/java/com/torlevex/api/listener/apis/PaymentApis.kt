/*
 * Declares an optional payment-methods call whose empty default never calls the listener unless
 * overridden.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.checkoutapi.PaymentOption

interface PaymentApis {

    fun getPaymentMethods(
        brand: String?,
        country: String?,
        language: String?,
        listener: ResponseListener<PaymentOption>?
    ) {
    }
}
