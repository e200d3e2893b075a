/*
 * Declares the Retrofit endpoints for the loyalty backend: auth and token refresh, account config,
 * member details and profile, reward offers and redemption, earnings, reward history, vouchers and
 * a raw JSON fetch. Paths resolve against the base URL that NetworkManager gives the Retrofit
 * builder. Every call passes through that client's header interceptor and token authenticator. All
 * responses but the Lottie fetch are wrapped in BaseResponse, so callers unwrap a single envelope.
 * Each method returns an unexecuted Call, which the caller must run with execute or enqueue.
 */
package com.pelrolia.sdk.data

import com.google.gson.JsonObject
import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.model.reward_offer.request.RedemptionRequestModel
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface LoyaltyService {

    @POST("auth-service/v1/auth")
    fun callAuthApi(@Body authRequestModel: AuthRequestModel): Call<BaseResponse<AuthResponseModel>>

    /**
     * Sends no body. The header interceptor sees "refresh" in this path and sends the stored
     * refresh token in the Authorization header instead of the access token. The authenticator
     * then reads the new tokens from this call's response headers.
     */
    @POST("auth-service/v1/auth/refresh")
    fun refreshToken(): Call<BaseResponse<Void?>>

    /**
     * getRewardBanner and getOfferDetails hit this same endpoint. Their extra type, page and
     * campaignId query values select a different payload, so each method declares its own response
     * type.
     */
    @GET("account-service/v2/account/config")
    fun callPelroliaConfig(@Query("brand") brand: String, @Query("country") country: String): Call<BaseResponse<LoyaltyConfigResponse>>

    @GET("member-service/v1/member")
    fun callMemberDetailsApi(): Call<BaseResponse<LoyaltyMemberDetailModel>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL. Paths without a leading slash are appended to the base URL instead.
     */
    @POST("/member-service/v1/add-number")
    fun callAddNumberApi(@Body loyaltyAddNumberRequest: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>>

    /**
     * page and perPage go to the server unchanged, so whether numbering starts at 0 or 1 is
     * decided there.
     */
    @GET("reward-service/v2/rewards")
    fun callRewardsOffers(@Query("brand") brand: String,
                          @Query("country") country: String,
                          @Query("page") startPage: Int,
                          @Query("perPage") perPage: Int): Call<BaseResponse<LoyaltyRewardOfferResponse>>

    @GET("reward-service/v1/reward/{id}")
    fun callRewardOfferDetails(@Path("id") id: Int): Call<BaseResponse<Reward>>

    @POST("reward-service/v1/rule/get-potential-earning")
    fun callGetPotentialEarningApi(@Body loyaltyPotentialEarningRequest: LoyaltyPotentialEarningRequest): Call<BaseResponse<LoyaltyPotentialEarningResponse>>

    /**
     * Like the add-number path, this one starts with a slash and so resolves from the host root.
     */
    @GET("/transaction-service/v1/order/{orderId}")
    fun callGetEarningBasedOnOrderId(@Path("orderId") orderId: String): Call<BaseResponse<LoyaltyActualEarningResponse>>

    @GET("member-service/v1/member/reward-history")
    fun callRewardsHistory(@Query("page") startPage: Int,
                          @Query("perPage") perPage: Int) : Call<BaseResponse<LoyaltyRewardsHistoryResponse>>

    @GET("reward-service/v1/vouchers")
    fun callVoucherList() : Call<BaseResponse<LoyaltyVouchersResponse>>

    @GET("reward-service/v1/voucher/{couponId}")
    fun callVoucherDetail(@Path("couponId") id: String): Call<BaseResponse<Voucher>>

    @GET
    fun callLottie(@Url url: String): Call<JsonObject>

    /**
     * The reward id goes in the path and the RedemptionRequestModel is sent as the JSON body.
     */
    @POST("reward-service/v1/reward/{id}/redeem")
    fun callRewardOfferRedemption(@Path("id")  id: Int, @Body redemptionRequestModel: RedemptionRequestModel): Call<BaseResponse<LoyaltyRewardRedemptionResponse>>

    @POST("member-service/v1/member/register")
    fun registerMember(@Body loyaltyMemberRegisterRequestModel: LoyaltyMemberRegisterRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @PUT("/member-service/v1/member")
    fun callUpdateUserProfile(@Body loyaltyUserProfileRequestModel: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    @GET("account-service/v2/account/config")
    fun getRewardBanner(@Query("brand") brand: String, @Query("country") country: String, @Query("type") type: String, @Query("page") page: String): Call<BaseResponse<RewardBannerResponse>>

    @GET("account-service/v2/account/config")
    fun getOfferDetails(@Query("brand") brand: String, @Query("country") country: String, @Query("type") type: String, @Query("page") page: String, @Query("campaignId") id: Int): Call<BaseResponse<SuperDeal>>
}
