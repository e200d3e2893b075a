package com.torlevex.api.model.googlepayment.util

import com.google.gson.Gson
import com.torlevex.api.model.googlepayment.PaymentDataModel

/**
 * Turns the payment data JSON that Google Pay returns into the model the order call sends to the
 * card gateway.
 */
object NoonPaymentUtil {

    /**
     * Reads the JSON and stamps it with the API version the request asked for.
     */
    @JvmStatic
    fun getPaymentDataModel(paymentDataJson: String, apiVersion: Int, apiVersionMinor: Int): PaymentDataModel {
        val model = Gson().fromJson(paymentDataJson, PaymentDataModel::class.java) ?: PaymentDataModel()
        model.apiVersion = apiVersion
        model.apiVersionMinor = apiVersionMinor
        return model
    }
}
