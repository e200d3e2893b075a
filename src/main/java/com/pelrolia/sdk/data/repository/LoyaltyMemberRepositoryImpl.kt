/*
 * Routes member requests for adding a number, fetching details and updating the profile to
 * LoyaltyService without changing them. All three return a BaseResponse of
 * LoyaltyMemberDetailModel, so the caller can handle every result in one place.
 */
package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.profile.request.LoyaltyUpdateProfileRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyMemberRepositry

import retrofit2.Call

class LoyaltyMemberRepositoryImpl(private val api:LoyaltyService):LoyaltyMemberRepositry {

    /**
     * The request model is passed through as is, and the number is not checked here.
     */
    override fun addNumberApi(requestModel: LoyaltyAddNumberRequest): Call<BaseResponse<LoyaltyMemberDetailModel>> {
      return api.callAddNumberApi(requestModel)
    }

    override fun getMemberDetails(): Call<BaseResponse<LoyaltyMemberDetailModel>> {
        return api.callMemberDetailsApi()
    }

    override fun updateMemberProfile(requestModel: LoyaltyUpdateProfileRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>> {
       return api.callUpdateUserProfile(requestModel)
    }
}
