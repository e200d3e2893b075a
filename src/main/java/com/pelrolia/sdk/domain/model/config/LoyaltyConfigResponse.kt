/*
 * Holds the loyalty configuration parsed from JSON: popup and cart numbers, an English and an
 * Arabic ConfigData, coupon tag types and a list of active campaigns. getLocalizedConfig picks one
 * ConfigData from a language code. toString, equals and hashCode are written out over all eight
 * properties in the same order. In hashCode, any null value counts as 0.
 */
package com.pelrolia.sdk.domain.model.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoyaltyConfigResponse(
    @SerializedName("maxPopupCounter") val maxPopupCounter: Int?,
    @SerializedName("showLocationDisabledPopup") val showLocationDisabledPopup:Boolean? = false,

    @SerializedName("minimumCartValue") val minimumCartValue: Int?,
    @SerializedName("redemptionThreshold") val redemptionThreshold: Int?,
    @SerializedName("en") val englishConfigData: ConfigData,
    @SerializedName("ar") val arabicConfigData: ConfigData,
    @SerializedName("couponTypes") val couponsTypeList: LoyaltyCouponTagList,
    @SerializedName("activeCampaigns") var activeCampaigns:ArrayList<ActiveCampaignsData>? =  ArrayList()
) : Serializable{
    // Any language other than English falls back to the Arabic config
    fun getLocalizedConfig(language: String): ConfigData {
        // The match ignores case, so "en" and "EN" also select the English config.
        return if (language.equals("En", ignoreCase = true)) englishConfigData else arabicConfigData
    }

    override fun toString(): String {
        return "LoyaltyConfigResponse(maxPopupCounter=$maxPopupCounter, showLocationDisabledPopup=$showLocationDisabledPopup, minimumCartValue=$minimumCartValue, redemptionThreshold=$redemptionThreshold, englishConfigData=$englishConfigData, arabicConfigData=$arabicConfigData, couponsTypeList=$couponsTypeList, activeCampaigns=$activeCampaigns)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoyaltyConfigResponse) return false

        if (maxPopupCounter != other.maxPopupCounter) return false
        if (showLocationDisabledPopup != other.showLocationDisabledPopup) return false
        if (minimumCartValue != other.minimumCartValue) return false
        if (redemptionThreshold != other.redemptionThreshold) return false
        if (englishConfigData != other.englishConfigData) return false
        if (arabicConfigData != other.arabicConfigData) return false
        if (couponsTypeList != other.couponsTypeList) return false
        // List equality compares the elements with equals. ActiveCampaignsData does not override
        // equals, so two responses parsed separately from the same JSON differ here.
        if (activeCampaigns != other.activeCampaigns) return false

        return true
    }

    override fun hashCode(): Int {
        // A null Int adds 0. For example, maxPopupCounter 3 and showLocationDisabledPopup null
        // give 93 after the next step.
        var result = maxPopupCounter ?: 0
        result = 31 * result + (showLocationDisabledPopup?.hashCode() ?: 0)
        result = 31 * result + (minimumCartValue ?: 0)
        result = 31 * result + (redemptionThreshold ?: 0)
        result = 31 * result + (englishConfigData.hashCode())
        result = 31 * result + (arabicConfigData.hashCode())
        result = 31 * result + (couponsTypeList.hashCode())
        // A null list and an empty list differ in equals. Yet they hash as 0 and 1.
        result = 31 * result + (activeCampaigns?.hashCode() ?: 0)
        return result
    }

}
