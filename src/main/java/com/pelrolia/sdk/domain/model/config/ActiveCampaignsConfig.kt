/*
 * Holds a campaign's modes, minimum order value, bonus and types as Gson maps them from the JSON
 * keys. Every property has a default, so any missing key leaves an empty list or zero.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ActiveCampaignsConfig(
    @SerializedName("modes") var modes: ArrayList<Modes> = ArrayList(),
    @SerializedName("MIN_ORDER_VALUE") var minOrderValue: Int = 0,
    @SerializedName("bonus") var bonusPoint: Double = 0.0,
    @SerializedName("types") var types: ArrayList<Types> = ArrayList()

) : Serializable {

    override fun toString(): String {
        return "ActiveCampaignsConfig(modes=$modes, minOrderValue=$minOrderValue, bonusPoint=$bonusPoint, types=$types)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveCampaignsConfig) return false

        if (modes != other.modes) return false
        if (minOrderValue != other.minOrderValue) return false
        // Using compareTo instead of != makes NaN equal NaN and 0.0 differ from -0.0. This matches
        // Double.hashCode below.
        if (bonusPoint.compareTo(other.bonusPoint) != 0) return false
        if (types != other.types) return false

        return true
    }

    override fun hashCode(): Int {
        // With both lists empty and all zeros, the result goes 1, 31, 961, then 29792.
        var result = modes.hashCode()
        result = 31 * result + minOrderValue
        result = 31 * result + bonusPoint.hashCode()
        result = 31 * result + types.hashCode()
        return result
    }
}
