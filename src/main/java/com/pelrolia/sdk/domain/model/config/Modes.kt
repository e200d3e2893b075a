/*
 * Gson-mapped mode entry; every field has a default, so it can be built with no arguments, and it
 * is Serializable.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Modes(
    @SerializedName("config")
    var config: ModesConfigData = ModesConfigData(),
    @SerializedName("active")
    var active: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("days")
    var days: String = ""
): Serializable
