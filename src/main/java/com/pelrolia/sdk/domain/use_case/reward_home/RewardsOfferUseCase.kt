/*
 * Wraps each rewards repository request in a new LiveData. The request is enqueued, and the
 * NetworkCallback's onResponse either publishes the payload to the returned LiveData or tags the
 * failure with a numeric API_TYPE and posts it to a failure LiveData that the caller supplies and
 * can reuse across calls. Every method returns its LiveData at once, before any response, so
 * callers must observe it to get the result. Successes use setValue, which LiveData only allows on
 * the main thread, while failures use postValue. Only the offer-list call also writes to
 * preferences.
 */
package com.pelrolia.sdk.domain.use_case.reward_home

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkCallback
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.repository.LoyaltyRewardsOfferRepository
import androidx.lifecycle.MutableLiveData

/**
 * Holds only the repository. Calls share no state here: each one builds its own result LiveData,
 * and the failure LiveData belongs to the caller.
 */
class RewardsOfferUseCase(private val repo: LoyaltyRewardsOfferRepository) {

    fun getRewardsOffer(
        brandName: String, countryName: String, catID: Int, size: Int,
        loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyRewardOfferResponse>> {
        // A fresh instance per call means an observer sees only this request's result; calling
        // again yields a different object to observe.
        val liveData = MutableLiveData<Event<LoyaltyRewardOfferResponse>>()
        repo.getRewardsOffer(brandName, countryName, catID, size)
            .enqueue(object : NetworkCallback<LoyaltyRewardOfferResponse>() {
                override fun onResponse(result: Result<LoyaltyRewardOfferResponse>) {
                    if (result.isSuccessful)
                    {
                        liveData.value = Event(result.data)
                        // The balance is saved only when data, pointMetrics and pointBalance are
                        // all non-null. If any link is null, the stored reward points stay as they
                        // were while the offer data is still published.
                        result.data?.pointMetrics?.pointBalance?.toInt()?.let {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveRewardsPoints(
                                it
                            )
                        }
                    }
                    else {
                        if (result.pelroliaFailureResponse != null) {
                            // 101 marks the failure as coming from the offer-list call. The
                            // details, redemption and earning calls use 102, 103 and 104, so an
                            // observer of a shared failure LiveData can tell them apart.
                            result.pelroliaFailureResponse?.API_TYPE = 101
                            loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                        }
                        loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                    }
                }
            })
        // Returned empty; it gets a value only when onResponse runs with a successful result.
        return liveData
    }

    fun getRewardsOfferDetails(
        catID: Int,
        loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<Reward>> {
        val liveData = MutableLiveData<Event<Reward>>()
        repo.getRewardDetails(catID)
            .enqueue(object : NetworkCallback<Reward>() {
                override fun onResponse(result: Result<Reward>) {

                    if (result.isSuccessful)
                        // result.data is wrapped without a null check, so a successful response
                        // with no body reaches observers as an Event holding null.
                        liveData.value = Event(result.data)
                    else {
                        if (result.pelroliaFailureResponse != null) {
                            // 102 tags failures from the reward-details request.
                            result.pelroliaFailureResponse?.API_TYPE = 102
                            loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                        }
                        loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                    }
                }
            })
        return liveData
    }


    fun getRewardsOfferRedemption(
        rewardID: Int?, jwtToken: String?,
        loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyRewardRedemptionResponse>> {
        val liveData = MutableLiveData<Event<LoyaltyRewardRedemptionResponse>>()
        // If rewardID is null, the `!!` throws NullPointerException here, before anything is
        // enqueued, so the caller gets no LiveData. jwtToken is passed on even when null.
        repo.getRewardOfferRedemption(rewardID!!, jwtToken)
            .enqueue(object : NetworkCallback<LoyaltyRewardRedemptionResponse>() {
                override fun onResponse(result: Result<LoyaltyRewardRedemptionResponse>) {

                    if (result.isSuccessful)
                        liveData.value = Event(result.data)
                    else {
                        // With no failure body, the safe call skips the tagging, but an Event
                        // holding null is still posted, so failure observers must handle a null
                        // payload.
                        result.pelroliaFailureResponse?.API_TYPE = 103
                        loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                    }
                }
            })
        return liveData
    }

    fun getPotentialEarning(
        request: LoyaltyPotentialEarningRequest,
        loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyPotentialEarningResponse>> {
        val liveData = MutableLiveData<Event<LoyaltyPotentialEarningResponse>>()
        // The request object goes to the repository unchanged; nothing here validates its fields.
        repo.getPotentialEarning(request)
            .enqueue(object : NetworkCallback<LoyaltyPotentialEarningResponse>() {
                override fun onResponse(result: Result<LoyaltyPotentialEarningResponse>) {

                    if (result.isSuccessful)
                        liveData.value = Event(result.data)
                    else {
                        if (result.pelroliaFailureResponse != null) {
                            // This call marks its failure by setting API_TYPE to 104. The
                            // actual-earning call below uses the same value.
                            result.pelroliaFailureResponse?.API_TYPE = 104
                            loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                        }
                        loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                    }
                }
            })
        return liveData
    }

    fun getActualEarningBasedOnOrderIDd(
        request: String?,
        loyaltyFailureResponseLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
    ): MutableLiveData<Event<LoyaltyActualEarningResponse>> {
        val liveData = MutableLiveData<Event<LoyaltyActualEarningResponse>>()
        // A null order id throws at the `!!` before the request is made, as in the redemption
        // call.
        repo.getActualPotentialEarningBasedOnOrderId(request!!)
            .enqueue(object : NetworkCallback<LoyaltyActualEarningResponse>() {
                override fun onResponse(result: Result<LoyaltyActualEarningResponse>) {

                    if (result.isSuccessful)
                        liveData.value = Event(result.data)
                    else {
                        result.pelroliaFailureResponse?.API_TYPE = 104
                        // Posted once, unlike the list, details and potential-earning calls, which
                        // post a non-null failure twice.
                        loyaltyFailureResponseLiveData.postValue(Event(result.pelroliaFailureResponse))
                    }
                }
            })
        return liveData
    }

}
