/*
 * JSON body asking for the loyalty points an order could earn: its CartItem lines, totals,
 * customer phone, store, coupon and nested payment details.
 */
package com.pelrolia.sdk.domain.model.potential_earning.request

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from keys for items (orderItems), discount (overallDiscount), storeId
 * (placeIntegrationId), orderMode (orderType) and date (createdAt); source has no annotation, so
 * Gson uses its field name.
 */
data class LoyaltyPotentialEarningRequest(
    @SerializedName("orderItems")
    val items: List<CartItem>?,

    @SerializedName("fullPhnNo")
    val fullPhnNo: String?,

    @SerializedName("overallDiscount")
    val discount: Float? = 0f,

    @SerializedName("placeIntegrationId")
    val storeId: String?,

    @SerializedName("subTotal")
    val subTotal: Float? = 0f,

    @SerializedName("totalAmount")
    val totalAmount: Float? = 0f,

    @SerializedName("itemCount")
    val itemCount: Int? = 0,

    @SerializedName("overallItemCount")
    val overallItemCount: Int? = 0,

    @SerializedName("couponCode")
    val couponCode: String?,

    @SerializedName("tax")
    val tax: Float? = 0f,

    val source: String?,

    @SerializedName("couponType")
    val couponType: String?,

    @SerializedName("orderType")
    var orderMode: String? = "",

    @SerializedName("paymentInformation")
    var paymentInformation: PaymentInformation = PaymentInformation(),

    @SerializedName("createdAt")
    var date: Long?
)
