/*
 * Gson model for a profile request; each of its six fields maps to the JSON key named in its
 * annotation.
 */
package com.torlevex.api.model.onboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, so callers must supply all six; isWhatsapp is an Int flag.
 */
data class ProfileRequestAMR (
      @field:SerializedName("phnNo")
      @field:Expose
      var phnNo: String,

      @field:SerializedName("email")
      @field:Expose
      var email: String,

      @field:SerializedName("name")
      @field:Expose
      var name: String,


      @field:SerializedName("cCode")
      @field:Expose
      var cCode: String,

      @field:SerializedName("isWhatsapp")
      @field:Expose
      var isWhatsapp: Int,

      @field:SerializedName("enableMarketingConsent")
      @field:Expose
      var enableMarketingConsent: Boolean,
)
