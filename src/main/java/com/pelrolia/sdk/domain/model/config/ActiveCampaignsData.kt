/*
 * Holds one campaign entry read from JSON. As a plain class it compares by identity, so lists of
 * it match only on the same instances.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ActiveCampaignsData (
    @SerializedName("config") var config: ActiveCampaignsConfig = ActiveCampaignsConfig(),
    @SerializedName("active") var active: Int? =0 ,
    @SerializedName("name") var name: String? = "",
    @SerializedName("type") var type: String? = ""
) : Serializable
