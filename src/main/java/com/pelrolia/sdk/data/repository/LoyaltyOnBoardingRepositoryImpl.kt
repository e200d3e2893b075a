package com.pelrolia.sdk.data.repository

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel
import com.pelrolia.sdk.domain.model.member.response.member.LoyaltyMemberDetailModel
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel
import com.pelrolia.sdk.domain.repository.LoyaltyOnBoardingRepository

import retrofit2.Call

/**
 * Sends auth and member-registration requests to LoyaltyService and returns each Call unchanged,
 * without executing it.
 */
class LoyaltyOnBoardingRepositoryImpl(private val api:LoyaltyService):LoyaltyOnBoardingRepository {
    override fun callAuthApi(authRequestModel: AuthRequestModel): Call<BaseResponse<AuthResponseModel>> {
        return api.callAuthApi(authRequestModel)
    }

    /**
     * Registration gives the same LoyaltyMemberDetailModel type as the member repository's calls,
     * so its result can be handled the same way.
     */
    override fun registerMember(memberRegisterRequestModel: LoyaltyMemberRegisterRequestModel): Call<BaseResponse<LoyaltyMemberDetailModel>> {
       return api.registerMember(memberRegisterRequestModel)
    }
}
