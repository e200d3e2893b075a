/*
 * One order line sent inside a loyalty potential-earning request.
 */
package com.pelrolia.sdk.domain.model.potential_earning.request

import com.google.gson.annotations.SerializedName

/**
 * Property price maps to JSON key amount; name has no default, so callers must supply it.
 */
data class CartItem(
    @SerializedName("amount")
    val price: Float? = 0f,

    @SerializedName("sku")
    val sku: Int? = 0,

    @SerializedName("quantity")
    val quantity: Int? = 0,

    @SerializedName("name")
    val name: String?
)
