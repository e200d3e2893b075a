package com.solmeno.presentation.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmeno.common.base_response.Result
import com.solmeno.domain.model.request.LoginRequest
import com.solmeno.domain.model.request.OTPValidationRequest
import com.solmeno.domain.model.response.LoginResponse
import com.solmeno.domain.model.response.OtpResponse
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.domain.model.response.SSOInfoResponse
import com.solmeno.domain.use_case.login.LoginUseCase

/**
 * Sign-in through the single sign-on service: the number's login, its code check, and the
 * accounts the service already knows on this device. Login and code results, success or failure,
 * arrive on one stream each.
 */
class SolmeNoLoginViewModel(private val loginUseCase: LoginUseCase) : ViewModel() {

    private val loginLiveData = MutableLiveData<Result<LoginResponse>>()
    private val otpLiveData = MutableLiveData<Result<OtpResponse>>()

    fun login(request: LoginRequest): MutableLiveData<Result<LoginResponse>> =
        loginUseCase.callAuthApi(request, loginLiveData)

    fun otpValidate(request: OTPValidationRequest): MutableLiveData<Result<OtpResponse>> =
        loginUseCase.otpValidate(request, otpLiveData)

    fun getSSoInfo(): MutableLiveData<SSOInfoResponse> = loginUseCase.getSSOInfo()

    /** The service's texts, consents and benefits (kept by the home screen for the sheets). */
    fun getConfigData(): MutableLiveData<ConfigResponse> = loginUseCase.getconfigDataApi()
}
