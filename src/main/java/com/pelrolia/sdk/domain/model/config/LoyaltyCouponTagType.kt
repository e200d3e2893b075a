/*
 * Maps one coupon tag from JSON: a non-null name, plus nullable value and valueAr strings.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class LoyaltyCouponTagType(
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String?,
    @SerializedName("valueAr") val valueAr: String?
)
