/*
 * Gson-mapped walkthrough data; the JSON key content fills mTourList, while banner and mediaType
 * may be null.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class Walkthrough(
    @SerializedName("banner")
    val banner: String?,
    @SerializedName("content")
    val mTourList: List<Content>,
    @SerializedName("mediaType")
    val mediaType: String?
)
