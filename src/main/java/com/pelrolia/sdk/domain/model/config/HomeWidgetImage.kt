/*
 * Maps JSON image strings for the loggedIn, noPointsLoggedIn and nonLoggedIn states, plus a media
 * type. Each of them may be null.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

data class HomeWidgetImage(
    @SerializedName("loggedIn") val loggedInImg: String?,
    @SerializedName("noPointsLoggedIn") val noPointsLoggedInImg: String?,
    @SerializedName("nonLoggedIn") val nonLoggedInImg: String?,
    @SerializedName("mediaType") val mediaType: String?
)
