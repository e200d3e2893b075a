/*
 * Gson reads a response's "clientId" key into this single-field model.
 */
package com.solmeno.domain.model.response

import com.google.gson.annotations.SerializedName

data class ClientAuthResponse(
    @SerializedName("clientId") val clientId: String
)
