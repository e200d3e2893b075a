/*
 * Gson-parsed FAQ entry whose JSON "ans" array lands in stepsList, beside optional icon and title.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

data class LoyaltyFaqListItem(
    @SerializedName("ans")
    val stepsList: List<String>,
    @SerializedName("icon")
    val icon: String?="",
    @SerializedName("title")
    val title: String?=""
)
