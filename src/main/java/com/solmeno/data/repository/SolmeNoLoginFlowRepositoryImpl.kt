/*
 * Adapts the SolmeNoServices interface to the SolmeNoLoginFlowRepository contract used by the
 * domain layer. Every result is a Retrofit Call of a BaseResponse wrapper, and the injected
 * service is the only state.
 */
package com.solmeno.data.repository

import com.solmeno.SolmeNoServices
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
import com.solmeno.domain.repository.SolmeNoLoginFlowRepository
import retrofit2.Call

/**
 * Passes each call straight to the service; no call runs here, each returns a Call the caller
 * must execute.
 */
class SolmeNoLoginFlowRepositoryImpl(private val api: SolmeNoServices) :
    SolmeNoLoginFlowRepository {
    /**
     * The interface name and the service name differ here: amrdeleteApi forwards to the service's
     * deleteApi.
     */
    override fun amrdeleteApi(deleteRequest: DeleteRequest): Call<BaseResponse<DeleteResponse>> =
        api.deleteApi(deleteRequest)

    override fun callAuthApi(loginRequest: LoginRequest): Call<BaseResponse<LoginResponse>> =
        api.callAuthApi(loginRequest)

    /**
     * Takes no arguments; the Call from the service's getClientID is returned unchanged.
     */
    override fun clientIdApi(): Call<BaseResponse<ClientAuthResponse>> = api.getClientID()

    override fun configDataApi(): Call<BaseResponse<ConfigResponse>> = api.configDataApi()

    /**
     * A null contentType is passed on without a check, so any handling of it is left to the
     * service.
     */
    override fun getAmrTermsAndConditionsPageUrl(contentType: String?): Call<BaseResponse<AmrStaticPageDataResponse>> {
        return api.getAmrTermsAndConditionsPageUrl(contentType)
    }

    override fun getSSOInfo(): Call<BaseResponse<SSOInfoResponse>> {
        return api.getSSOInfo()
    }

    override fun otpValidate(otpValidationRequest: OTPValidationRequest): Call<BaseResponse<OtpResponse>> =
        api.otpValidate(otpValidationRequest)
}
