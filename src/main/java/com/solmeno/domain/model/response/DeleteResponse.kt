/*
 * Gson unwraps the nested "data" object into OtpData, so callers reach its fields as
 * response.data.otpId and so on.
 */
package com.solmeno.domain.model.response

import com.google.gson.annotations.SerializedName

data class DeleteResponse(
    @SerializedName("data") val data: OtpData
) {
    data class OtpData(
        @SerializedName("otpId") val otpId: String,
        @SerializedName("fullPhnNo") val fullPhnNo: String,
        @SerializedName("cCode") val cCode: String,
        @SerializedName("phnNo") val phnNo: String
    )
}
