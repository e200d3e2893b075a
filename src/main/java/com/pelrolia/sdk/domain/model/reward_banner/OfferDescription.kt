/*
 * Titled offer text lines parsed by Gson, plus a mutable expanded flag; Serializable for nesting
 * in SuperDeal.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OfferDescription(
    @SerializedName("value")
    var values: ArrayList<String>? = arrayListOf(),
    @SerializedName("title")
    var title:String?="",
    var expanded: Boolean = false
) : Serializable
