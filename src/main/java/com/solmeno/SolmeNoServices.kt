/*
 * Declares the Retrofit endpoints for config, login, OTP verification, deletion, token refresh,
 * SSO info, client id and static content. Each method returns an unstarted Call wrapping its
 * payload in BaseResponse, so callers choose execute or enqueue and then unwrap the data.
 */
package com.solmeno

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SolmeNoServices {

    /**
     * Paths that start with a slash are resolved from the host root, dropping any path in the base
     * URL, while paths without one are appended to it.
     */
    @GET("/user-service/v1/config")
    fun configDataApi(): Call<BaseResponse<ConfigResponse>>


    @POST("user-service/v1/user/login")
    fun callAuthApi(@Body loginRequest: LoginRequest?): Call<BaseResponse<LoginResponse>>

    @POST("/user-service/v1/user/verifyOtp")
    fun otpValidate(@Body otpRequest:OTPValidationRequest?):Call<BaseResponse<OtpResponse>>

    @POST("user-service/v1/amr-delete")
    fun deleteApi(@Body deleteRequest:DeleteRequest?):Call<BaseResponse<DeleteResponse>>

    /**
     * Sends no body and expects no payload, only the BaseResponse envelope.
     */
    @POST("auth-service/v1/auth/refresh")
    fun refreshToken():Call<BaseResponse<Void?>>

    @GET("user-service/v1/sso-info")
    fun getSSOInfo():Call<BaseResponse<SSOInfoResponse>>

    @GET("auth-service/v1/auth/clientId")
    fun getClientID():Call<BaseResponse<ClientAuthResponse>>

    /**
     * A null type leaves the query parameter out of the URL.
     */
    @GET("user-service/content")
    fun getAmrTermsAndConditionsPageUrl(@Query("type") type: String?): Call<BaseResponse<AmrStaticPageDataResponse>>
}
