package com.pelrolia.sdk.data.repository

import com.google.gson.JsonObject
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LottieRepository

import retrofit2.Call

/**
 * Thin pass-through to LoyaltyService; the returned Call is handed back unchanged, so nothing here
 * transforms the response.
 */
class LottieRepositoryImpl(private val api:LoyaltyService):LottieRepository {
    override fun callLottie(url: String): Call<JsonObject> {
        return api.callLottie(url)
    }

}
