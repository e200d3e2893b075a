/*
 * Connects reward offer screens to RewardsOfferUseCase. One call fetches a reward's details by
 * offer id, and another requests its redemption. Each returns the use case's LiveData of
 * Event-wrapped results and passes the inherited failure LiveData along.
 */
package com.pelrolia.sdk.presentation.all_offer.viewmodel

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import androidx.lifecycle.MutableLiveData

class AllOffersViewModel(private val  useCase: RewardsOfferUseCase)  : LoyaltyBaseViewModel() {

    fun getRewardOfferDetails(offerId: Int): MutableLiveData<Event<Reward>> {
        return useCase.getRewardsOfferDetails(offerId, pelroliaFailureResponseLiveData)
    }

    /**
     * A null offerId or redemptionCode is passed to the use case unchanged.
     */
    fun getRewardRedemption(offerId: Int?, redemptionCode: String?):
            MutableLiveData<Event<LoyaltyRewardRedemptionResponse>> {
        return useCase.getRewardsOfferRedemption(offerId, redemptionCode, pelroliaFailureResponseLiveData)
    }
}
