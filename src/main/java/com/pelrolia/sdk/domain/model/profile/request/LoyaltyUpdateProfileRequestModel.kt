/*
 * Gson request body for a profile update; dob, firstName and lastName are each nullable.
 */
package com.pelrolia.sdk.domain.model.profile.request

import com.google.gson.annotations.SerializedName

data class LoyaltyUpdateProfileRequestModel(
    @SerializedName("dob")
    val dob:String?,
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?
)
