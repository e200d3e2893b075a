package lib.common.shared.support.core.internal

import com.google.gson.annotations.SerializedName

/**
 * HTTP header model.
 */
data class HttpHeader(
    @SerializedName("name")
    val name: String,

    @SerializedName("value")
    val value: String
)
