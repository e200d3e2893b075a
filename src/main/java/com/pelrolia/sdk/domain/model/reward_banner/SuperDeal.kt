/*
 * Java-Serializable promotional deal parsed by Gson, with ids, link and action fields, a title, a
 * validity string and nested OfferDescription sections.
 */
package com.pelrolia.sdk.domain.model.reward_banner

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SuperDeal : Serializable {
    @SerializedName("campaignId")
    var campaignId: Int? = null
    @SerializedName("catId")
    var catId: Int? = null

    @SerializedName("id")
    var id: Int? = null
    @SerializedName("prdId")
    var prdId: Int? = null
    @SerializedName("url")
    var url: String? = ""
    @SerializedName("type")
    var type: String? = ""
    @SerializedName("linkTxt")
    var linkTxt: String? = ""

    @SerializedName("title")
    var title: String? = ""
    /**
     * Each OfferDescription is itself Serializable, so the whole deal, list included, can be
     * Java-serialized.
     */
    @SerializedName("description")
    var description: ArrayList<OfferDescription>? = arrayListOf()
    /**
     * The JSON uses the snake_case keys action_name and action_type here.
     */
    @SerializedName("action_name")
    var actionName: String? = ""
    @SerializedName("action_type")
    var actionType: String? = ""

    @SerializedName("validTill")
    var validTill: String? = ""

}
