/*
 * Onboarding calls: an auth request yields an auth response, and a registration request yields the
 * same member detail model the member repository returns, each as a Retrofit Call wrapped in
 * BaseResponse.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel

import retrofit2.Call

interface LoyaltyOnBoardingRepository {
    fun callAuthApi(authRequest: AuthRequestModel): Call<BaseResponse<AuthResponseModel>>

    fun registerMember(loyaltyMemberRegisterRequest: LoyaltyMemberRegisterRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>
}
