package com.solmeno.domain.repository

import com.solmeno.common.base_response.BaseResponse
import com.solmeno.domain.model.request.DeleteRequest
import com.solmeno.domain.model.request.LoginRequest
import com.solmeno.domain.model.request.OTPValidationRequest
import com.solmeno.domain.model.response.AmrStaticPageDataResponse
import com.solmeno.domain.model.response.ClientAuthResponse
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.domain.model.response.DeleteResponse
import com.solmeno.domain.model.response.LoginResponse
import com.solmeno.domain.model.response.OtpResponse
import com.solmeno.domain.model.response.SSOInfoResponse

import lib.vendor.shared.support.core.runtime.ApiCall

/**
 * Each method returns an ApiCall that has not been run yet, so the caller chooses when to enqueue
 * it, and every body arrives wrapped in BaseResponse.
 */
interface SolmeNoLoginFlowRepository {
    /**
     * Sends the login request, whose response is later checked through the OTP validation call.
     */
    fun callAuthApi(loginRequest: LoginRequest): ApiCall<BaseResponse<LoginResponse>>
    fun otpValidate(otpValidationRequest: OTPValidationRequest):ApiCall<BaseResponse<OtpResponse>>
    fun configDataApi(): ApiCall<BaseResponse<ConfigResponse>>
    fun clientIdApi():ApiCall<BaseResponse<ClientAuthResponse>>
    fun getSSOInfo():ApiCall<BaseResponse<SSOInfoResponse>>
    fun amrdeleteApi(deleteRequest: DeleteRequest):ApiCall<BaseResponse<DeleteResponse>>
    /**
     * The endpoint may be null, and it is passed through from the use case as it stands.
     */
    fun getAmrTermsAndConditionsPageUrl(endPoint: String?):ApiCall<BaseResponse<AmrStaticPageDataResponse>>
}
