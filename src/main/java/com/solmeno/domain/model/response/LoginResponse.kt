/*
 * Gson fills this from a login reply, mapping "_id" to id; it adds accessToken and firstLogin to
 * the phone fields OtpResponse also has.
 */
package com.solmeno.domain.model.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("otpId") val otpId: String,
    @SerializedName("fullPhnNo") val fullPhnNo: String,
    @SerializedName("cCode") val cCode: String,
    @SerializedName("phnNo") val phnNo: String,
    @SerializedName("_id") val id: String,
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("firstLogin") val firstLogin: Boolean
)
