/*
 * Request body for an authentication call, carrying client credentials with device, store and
 * phone identifiers, serialized by Gson.
 */
package com.pelrolia.sdk.domain.model.onboarding.request

import com.google.gson.annotations.SerializedName

/**
 * The accessToken property is written under the JSON key extSessionId, so keep that annotation
 * when renaming.
 */
data class AuthRequestModel(
    @SerializedName("cCode") val cCode: String?,
    @SerializedName("clientId") val clientId: String?,
    @SerializedName("clientSecret") val clientSecret: String?,
    @SerializedName("deviceId") val deviceId: String?,
    @SerializedName("grantType") val grantType: String?,
    @SerializedName("phnNo") val phnNo: String?,
    @SerializedName("storeId") val storeId: String?,
    @SerializedName("extSessionId") val accessToken: String?
)
