/*
 * Declares three config calls, each keyed by a file name and a country; ConfigUseCase passes a
 * brand name as the file name and uppercases the country before calling. The banner and offer
 * calls also take page and type strings, and the offer call takes an integer id as well.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal

import retrofit2.Call

interface LoyaltyConfigRepositry {
    fun callPelroliaConfig(fileName: String, country: String): Call<BaseResponse<LoyaltyConfigResponse>>

    fun callLoyaltyConfigBanner(fileName: String, country: String, page: String, type: String): Call<BaseResponse<RewardBannerResponse>>

    fun getOfferDetailsData(fileName: String,
                            country: String,
                            type: String, page: String, id: Int): Call<BaseResponse<SuperDeal>>
}
