/*
 * OTP check body that sends the otp value together with its otpId, both as strings.
 */
package com.solmeno.domain.model.request

import com.google.gson.annotations.SerializedName

data class OTPValidationRequest(
    @SerializedName("otp")
    val otp: String,
    @SerializedName("otpId")
    val otpId: String
)
