/*
 * Login request body; Gson writes phoneNumber under the JSON name phnNo, alongside cCode and the
 * consent flag.
 */
package com.solmeno.domain.model.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("cCode")
    val cCode: String,
    @SerializedName("phnNo")
    val phoneNumber: String,
    @SerializedName("enableMarketingConsent")
    val enableMarketingConsent: Boolean
)
