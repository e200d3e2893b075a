package com.pelrolia.sdk.presentation.lottie

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/** Fetches the loyalty banners' animations ahead of time, so they show from the cache. */
class LottieViewModel internal constructor(private val lottieUseCase: LottieUseCase) : LoyaltyBaseViewModel() {

    fun callLottieApi(url: String, context: Context): MutableLiveData<JsonObject> =
        lottieUseCase.callLottieApi(url, context)
}
