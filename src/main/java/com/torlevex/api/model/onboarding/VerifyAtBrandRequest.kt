/*
 * Gson request model that serializes its phone field as fullPhnNo, alongside a profile-creation
 * source and two Int flags.
 */
package com.torlevex.api.model.onboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class VerifyAtBrandRequest(
    @field:SerializedName("fullPhnNo")
    @field:Expose
    var phnNo: String,

    @field:SerializedName("createProfileVia")
    @field:Expose
    var createProfileVia: String,


    @field:SerializedName("isWhatsapp")
    @field:Expose
    var isWhatsapp: Int = 0,

    @field:SerializedName("isGuest")
    @field:Expose
    var isGuest: Int = 0,
) {
    /**
     * The two-argument form leaves isWhatsapp and isGuest at 0, matching the defaults.
     */
    constructor(phnNo: String, createProfileVia: String) : this(phnNo, createProfileVia, 0, 0)
}
