/*
 * Gson maps a JSON object's "type" and "url" keys here; only type may be null.
 */
package com.solmeno.domain.model.response

import com.google.gson.annotations.SerializedName

data class AmrStaticPageDataResponse(

    @SerializedName("type")
    val type: String?,
    @SerializedName("url")
    val url: String
)
