package com.pelrolia.sdk.data.repository

import com.google.gson.JsonObject
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LottieRepository

import lib.common.shared.support.core.internal.o40

/**
 * Thin pass-through to LoyaltyService; the returned o40 is handed back unchanged, so nothing here
 * transforms the response.
 */
class LottieRepositoryImpl(private val api:LoyaltyService):LottieRepository {
    override fun callLottie(url: String): o40<JsonObject> {
        return api.callLottie(url)
    }

}
