/*
 * Gson parses an OTP reply into these fields; unlike LoginResponse it carries no id or
 * accessToken.
 */
package com.solmeno.domain.model.response

import com.google.gson.annotations.SerializedName

data class OtpResponse(
    @SerializedName("otpId") val otpId: String,
    @SerializedName("fullPhnNo") val fullPhnNo: String,
    @SerializedName("cCode") val cCode: String,
    @SerializedName("phnNo") val phnNo: String,
    @SerializedName("firstLogin") val firstLogin: Boolean
)
