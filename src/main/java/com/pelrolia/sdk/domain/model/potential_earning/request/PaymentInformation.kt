/*
 * Payment type, amount and currency, sent nested under paymentInformation in the potential-earning
 * request.
 */
package com.pelrolia.sdk.domain.model.potential_earning.request

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so PaymentInformation() yields empty strings and 0f.
 */
data class PaymentInformation (
    @SerializedName("paymentType")
    val paymentType: String? = "",

    @SerializedName("amount")
    val amount: Float? = 0f,

    @SerializedName("currency")
    val currency: String? = ""
)
