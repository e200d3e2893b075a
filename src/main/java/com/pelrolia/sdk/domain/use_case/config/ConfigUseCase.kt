/*
 * Wraps the config repository's calls in LiveData. Each method creates a fresh MutableLiveData,
 * enqueues the call with the country uppercased, and returns that LiveData at once, before any
 * response arrives. A later success sets the payload on it. A failure leaves it empty and posts
 * the error, wrapped in Event, to the LiveData the caller passes in, which several calls can
 * share. Config and banner successes are also saved to LoyaltyPrefManager.
 */
package com.pelrolia.sdk.domain.use_case.config

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.repository.LoyaltyConfigRepositry

import java.util.Locale

import androidx.lifecycle.MutableLiveData

class ConfigUseCase(private val repo: LoyaltyConfigRepositry) {
    fun callConfigApi(brandName: String, countryName: String, pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>): MutableLiveData<LoyaltyConfigResponse> {
        val liveData = MutableLiveData<LoyaltyConfigResponse>()
        // Locale.ROOT keeps the uppercasing independent of the device language, so "in" becomes
        // "IN" even under a Turkish locale.
        repo.callPelroliaConfig(brandName, countryName.uppercase(Locale.ROOT)).enqueue(object : NetworkCallback<LoyaltyConfigResponse>() {
            override fun onResponse(result: Result<LoyaltyConfigResponse?>) {
                // setValue delivers to observers synchronously and must run on the main thread;
                // postValue in the failure branch may be called from any thread and is delivered
                // later.
                if (result.isSuccessful) {
                    // result.data is typed nullable, so a null payload on success is both
                    // published and saved.
                    liveData.setValue(result.data)
                    // The config is persisted only after observers have already received it.
                    LoyaltyPrefManager.Instance.loyaltyPrefManager.saveConfigData(result.data)
                } else {
                    pelroliaFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                }
            }
        })
        return liveData
    }

    fun callConfigBannerApi(brandName: String, countryName: String, type: String, page: String, pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>): MutableLiveData<Event<RewardBannerResponse>> {
        val liveData = MutableLiveData<Event<RewardBannerResponse>>()
        repo.callLoyaltyConfigBanner(brandName, countryName.uppercase(Locale.ROOT), type, page).enqueue(object : NetworkCallback<RewardBannerResponse>() {
            override fun onResponse(result: Result<RewardBannerResponse?>) {
                if (result.isSuccessful) {
                    // Both preference entries are written before setValue, so an observer reacting
                    // to the event can read them straight away.
                    LoyaltyPrefManager.Instance.loyaltyPrefManager.saveHowItWorkData(result.data)
                    LoyaltyPrefManager.Instance.loyaltyPrefManager.saveVouherPopUPData(result.data)
                    liveData.setValue(Event(result.data))
                } else {
                    pelroliaFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                }
            }

        })
        return liveData
    }

    fun getOfferDetailsData(brandName: String, countryName: String, type: String, page: String, id: Int, pelroliaFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>): MutableLiveData<Event<SuperDeal>> {
        val liveData = MutableLiveData<Event<SuperDeal>>()
        // Unlike the other two methods, this one only publishes the result and writes nothing to
        // preferences.
        val callBack = repo.getOfferDetailsData(brandName, countryName.uppercase(Locale.ROOT), type, page, id)
        callBack.enqueue(object : NetworkCallback<SuperDeal>() {
            override fun onResponse(result: Result<SuperDeal?>) {
                if (result.isSuccessful) {
                    liveData.setValue(Event(result.data))
                } else {
                    pelroliaFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                }
            }
        })
        return liveData
    }

}
