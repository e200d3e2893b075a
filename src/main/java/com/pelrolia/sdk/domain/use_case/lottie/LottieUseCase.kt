package com.pelrolia.sdk.domain.use_case.lottie

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil
import com.pelrolia.sdk.common.LoyaltyLottieCacheManager
import com.pelrolia.sdk.domain.repository.LottieRepository
import lib.common.shared.support.core.internal.a44
import lib.common.shared.support.core.internal.m93
import lib.common.shared.support.core.internal.o40
import lib.common.shared.support.core.internal.x40

/**
 * Fetches a Lottie payload only when nothing is cached for the URL; the network result is written
 * to the cache, not delivered to the caller.
 */
internal class LottieUseCase(private val repo: LottieRepository) {

    fun callLottieApi(url: String, context: Context):
            m93<JsonObject> {
      // The returned holder is never given a value here, so observers receive nothing from this
      // call.
      val LoyaltyLottieLiveData = 
                m93<JsonObject>()
         val cachedDataText = 
                LoyaltyLottieCacheManager.readAllCachedText(
                        LoyaltyGlobalAppUtil.getFileKey(url)
                        , context
                )
        // A non-empty cached text skips the network call entirely; an empty or missing cache entry
        // triggers a fetch.
        if (TextUtils.isEmpty(cachedDataText)){
            repo.callLottie(url)
            .L(object : x40<JsonObject>  {
            
                override fun onResponse(
                    call: o40<JsonObject>, response:
                    a44<JsonObject>) {
                    
                    if (response.a.isSuccessful) {
                      // A successful response with a null body writes nothing, so the next call
                      // fetches again.
                      response.b?.let {
                          LoyaltyLottieCacheManager.writeAllCachedText(LoyaltyGlobalAppUtil.getFileKey(url),
                           it.toString(),context)  
                      }
                    }
                }

                // Failures are ignored, leaving the cache empty so a later call retries.
                override fun onFailure(
                    call: o40<JsonObject>,
                    e: Throwable
                ) {
                    //failure case
                }
            })
        }

        return LoyaltyLottieLiveData
    }
}
