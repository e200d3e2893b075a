/*
 * Forwards reward-banner, loyalty-config and single-offer requests to LoyaltyService and returns
 * each Retrofit Call exactly as received. No call is executed here, so the caller decides whether
 * to enqueue or execute it and must unwrap the BaseResponse itself.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.repository.LoyaltyConfigRepositry

import retrofit2.Call

class LoyaltyConfigRepositoryImpl(private val api:LoyaltyService):LoyaltyConfigRepositry {

    override fun callLoyaltyConfigBanner(
        brandName: String,
        countryName: String,
        type: String,
        page: String
    ): Call<BaseResponse<RewardBannerResponse>> {
        return api.getRewardBanner(brandName, countryName, type, page)
    }

    override fun callPelroliaConfig(
        brandName: String,
        countryName: String
    ): Call<BaseResponse<LoyaltyConfigResponse>> {
        return api.callPelroliaConfig(brandName, countryName)
    }

    override fun getOfferDetailsData(
        brandName: String,
        countryName: String,
        type: String,
        page: String,
        offerId: Int
    ): Call<BaseResponse<SuperDeal>> {
        // offerId goes last, after the same brand, country, type and page values the banner call
        // takes. The arguments are positional, so this order must match the service method's
        // parameter order.
        return api.getOfferDetails(brandName, countryName, type, page, offerId)
    }
}
