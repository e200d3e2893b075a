/*
 * Gson-mapped record of active, catId, id and bonus text; every field has a default, and it is
 * Serializable.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Types(
    @SerializedName("active")
    var active: Int = 0,
    @SerializedName("catId")
    var catId: Int = 0,
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("bonus")
    var bonus: String = ""
):Serializable
