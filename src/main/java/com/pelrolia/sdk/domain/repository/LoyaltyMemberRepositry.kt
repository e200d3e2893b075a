/*
 * Member calls that each return a Retrofit Call resolving to the member detail model wrapped in
 * BaseResponse: one reads the details with no arguments, and the other two send a profile update
 * or a number to add.
 */
package com.pelrolia.sdk.domain.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel

import retrofit2.Call

interface LoyaltyMemberRepositry {
    fun getMemberDetails(): Call<BaseResponse<LoyaltyMemberDetailModel>>

    fun updateMemberProfile(loyaltyMemberRegisterRequest: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>>

    fun addNumberApi(loyaltyMemberRegisterRequest: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>>
}
