package com.pelrolia.sdk.domain.repository

import com.google.gson.JsonObject

import thirdparty.shaded.vendor.libs.bundle.core.Call
import thirdparty.shaded.vendor.libs.bundle.core.Url

interface LottieRepository {
    fun callLottie(@Url url :String): Call<JsonObject>
}
