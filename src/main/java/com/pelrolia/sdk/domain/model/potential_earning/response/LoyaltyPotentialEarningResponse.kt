/*
 * Gson-mapped loyalty response carrying an earnings estimate, a flag for whether to show it,
 * membership and store-enabled flags, and a mutable popUpDesc.
 */
package com.pelrolia.sdk.domain.model.potential_earning.response

import com.google.gson.annotations.SerializedName

data class LoyaltyPotentialEarningResponse(
    @SerializedName("earnEstimates")
    val earnEstimates: Float? = 0.0f,
    @SerializedName("showEstimates")
    val showEstimates: Boolean? = false,
    @SerializedName("isLoyaltyMember")
    val isLoyaltyMember: Boolean = false,
    @SerializedName("isStoreEnabled")
    val isStoreEnabled: Boolean = false,
    var popUpDesc: String?
)
