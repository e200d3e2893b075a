/*
 * Reward-offer calls, each returning a Retrofit Call over a BaseResponse: a paged offer list keyed
 * by file name and country, details and redemption for a single offer by integer id, and earning
 * figures that come either from a request model or from an order id.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward

import retrofit2.Call

interface LoyaltyRewardsOfferRepository {

    /**
     * Pages by page and size like the history list, but also takes the file name and country that
     * the config calls use.
     */
    fun getRewardsOffer(
            fileName: String,
            country: String,
            page: Int,
            size: Int): Call<BaseResponse<LoyaltyRewardOfferResponse>>

    fun getRewardDetails(offerId: Int): Call<BaseResponse<Reward>>

    /**
     * The code is nullable, so redemption can be requested without one.
     */
    fun getRewardOfferRedemption(
            offerId: Int,
            code: String?): Call<BaseResponse<LoyaltyRewardRedemptionResponse>>

    /**
     * This API gives the potential earning to user.
     **/
    fun getPotentialEarning(potentialEarningRequest: LoyaltyPotentialEarningRequest)
            : Call<BaseResponse<LoyaltyPotentialEarningResponse>>

    /**
     * This API gives the actual earning to user.
     **/
    fun getActualPotentialEarningBasedOnOrderId(orderId: String)
            : Call<BaseResponse<LoyaltyActualEarningResponse>>

}
