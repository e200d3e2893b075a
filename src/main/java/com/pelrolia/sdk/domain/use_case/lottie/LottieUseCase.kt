/*
 * Fetches Lottie animation JSON from a URL only when the local text cache holds nothing under that
 * URL's file key. On a successful response it stores the body's JSON text under the same key, so
 * the next call reads the cache and makes no request. The request is asynchronous, and the method
 * returns a new LiveData at once.
 */
package com.pelrolia.sdk.domain.use_case.lottie

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil
import com.pelrolia.sdk.common.LoyaltyLottieCacheManager
import com.pelrolia.sdk.domain.repository.LottieRepository
import retrofit2.Response
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback

internal class LottieUseCase(private val repo: LottieRepository) {

    fun callLottieApi(url: String, context: Context):
            MutableLiveData<JsonObject> {
      val LoyaltyLottieLiveData = 
                MutableLiveData<JsonObject>()
         val cachedDataText = 
                LoyaltyLottieCacheManager.readAllCachedText(
                        LoyaltyGlobalAppUtil.getFileKey(url)
                        , context
                )
        // isEmpty is true for both null and empty text, so either case leads to the request.
        if (TextUtils.isEmpty(cachedDataText)){
            repo.callLottie(url)
            .enqueue(object : Callback<JsonObject>  {
            
                override fun onResponse(
                    call: Call<JsonObject>, response:
                    Response<JsonObject>) {
                    
                    // Only an HTTP 2xx status leads to a cache write, and a null body writes
                    // nothing.
                    if (response.raw().isSuccessful) {
                      response.body()?.let {
                          LoyaltyLottieCacheManager.writeAllCachedText(LoyaltyGlobalAppUtil.getFileKey(url),
                           it.toString(),context)  
                      }
                    }
                }

                override fun onFailure(
                    call: Call<JsonObject>,
                    e: Throwable
                ) {
                    //failure case
                }
            })
        }

        return LoyaltyLottieLiveData
    }
}
