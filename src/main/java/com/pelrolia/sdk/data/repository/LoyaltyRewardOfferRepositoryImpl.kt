/*
 * Passes reward-offer listing, reward detail, earning estimate and redemption requests to
 * LoyaltyService and hands back the unexecuted Calls. Only the listing and redemption methods
 * change their input on the way: the listing uppercases the country, and redemption wraps the code
 * in a request body.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.model.reward_offer.request.RedemptionRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyRewardsOfferRepository

import retrofit2.Call

class LoyaltyRewardOfferRepositoryImpl (private val api: LoyaltyService) :
    LoyaltyRewardsOfferRepository {

    override fun getRewardsOffer(
        brandName: String,
        countryName: String,
        pageNumber: Int,
        pageLimit: Int
    ): Call<BaseResponse<LoyaltyRewardOfferResponse>> {
        // Only countryName is normalised. For example, "ae" becomes "AE", because Kotlin's
        // uppercase() uses the invariant locale. brandName, pageNumber and pageLimit are passed on
        // unchanged.
        return api.callRewardsOffers(brandName,countryName.uppercase(),pageNumber,pageLimit)
    }

    override fun getRewardDetails(rewardId: Int): Call<BaseResponse<Reward>> {
        return api.callRewardOfferDetails(rewardId)
    }

    override fun getPotentialEarning(request: LoyaltyPotentialEarningRequest): Call<BaseResponse<LoyaltyPotentialEarningResponse>> {
        return api.callGetPotentialEarningApi(request)
    }

    /**
     * orderId is a String and goes through with no format check.
     */
    override fun getActualPotentialEarningBasedOnOrderId(orderId: String): Call<BaseResponse<LoyaltyActualEarningResponse>> {
        return api.callGetEarningBasedOnOrderId(orderId)
    }

    override fun getRewardOfferRedemption(
        rewardId: Int,
        code: String?
    ): Call<BaseResponse<LoyaltyRewardRedemptionResponse>> {
        // A null code is not rejected. It is wrapped into RedemptionRequestModel, and what the
        // body then contains depends on that model's serialization.
        return api.callRewardOfferRedemption(rewardId, RedemptionRequestModel(code))
    }


}
