/*
 * Wraps the list of Login entries Gson reads from the "logins" key.
 */
package com.solmeno.domain.model.response

import com.google.gson.annotations.SerializedName

data class SSOInfoResponse(
    @SerializedName("logins")
    val logins: List<Login> = listOf()
)
