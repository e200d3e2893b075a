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

import retrofit2.Call

/**
 * Each method returns a Call that has not been run yet, so the caller chooses when to enqueue
 * it, and every body arrives wrapped in BaseResponse.
 */
interface SolmeNoLoginFlowRepository {
    /**
     * Sends the login request, whose response is later checked through the OTP validation call.
     */
    fun callAuthApi(loginRequest: LoginRequest): Call<BaseResponse<LoginResponse>>
    fun otpValidate(otpValidationRequest: OTPValidationRequest):Call<BaseResponse<OtpResponse>>
    fun configDataApi(): Call<BaseResponse<ConfigResponse>>
    fun clientIdApi():Call<BaseResponse<ClientAuthResponse>>
    fun getSSOInfo():Call<BaseResponse<SSOInfoResponse>>
    fun amrdeleteApi(deleteRequest: DeleteRequest):Call<BaseResponse<DeleteResponse>>
    /**
     * The endpoint may be null, and it is passed through from the use case as it stands.
     */
    fun getAmrTermsAndConditionsPageUrl(endPoint: String?):Call<BaseResponse<AmrStaticPageDataResponse>>
}
