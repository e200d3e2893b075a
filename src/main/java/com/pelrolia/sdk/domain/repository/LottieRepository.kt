/*
 * Retrofit service whose single call fetches JSON from an address the caller supplies.
 */
package com.pelrolia.sdk.domain.repository

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Url

interface LottieRepository {
    fun callLottie(@Url url :String): Call<JsonObject>
}
