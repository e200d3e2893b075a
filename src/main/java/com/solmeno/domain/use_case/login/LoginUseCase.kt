/*
 * Wraps each login-flow repository call in a method that enqueues the Call and posts the outcome
 * into a LiveData, returning without waiting for the response. The auth, delete and OTP methods
 * write the whole Result into a LiveData the caller supplies, so observers can see failures. The
 * config, client-id and SSO methods create a fresh LiveData on each call and post only the
 * payload. A returned LiveData stays empty until the callback fires, so callers must observe it
 * rather than read its value at once.
 */
package com.solmeno.domain.use_case.login

import com.solmeno.common.base_response.Result
import com.solmeno.data.remote.NetworkCallback
import com.solmeno.domain.model.request.DeleteRequest
import com.solmeno.domain.model.request.LoginRequest
import com.solmeno.domain.model.request.OTPValidationRequest
import com.solmeno.domain.model.response.ClientAuthResponse
import com.solmeno.domain.model.response.ConfigResponse
import com.solmeno.domain.model.response.DeleteResponse
import com.solmeno.domain.model.response.LoginResponse
import com.solmeno.domain.model.response.OtpResponse
import com.solmeno.domain.model.response.SSOInfoResponse
import com.solmeno.domain.repository.SolmeNoLoginFlowRepository

import androidx.lifecycle.MutableLiveData

class LoginUseCase (
    private val repo: SolmeNoLoginFlowRepository,
) {
    /**
     * Returns the same object it was given, so a caller can reuse one LiveData across repeated
     * login attempts, with each response replacing the previous value.
     */
    fun callAuthApi(loginRequest: LoginRequest, mLiveData: MutableLiveData<Result<LoginResponse>>):MutableLiveData<Result<LoginResponse>>{
        repo.callAuthApi(loginRequest).enqueue(object: NetworkCallback<LoginResponse>(){
            override fun onResponse(result: Result<LoginResponse>) {
                mLiveData.setValue(result)
            }
        })
        return mLiveData
    }

    fun deleteAmrAccount(deleteRequest: DeleteRequest,mLiveData: MutableLiveData<Result<DeleteResponse>>):MutableLiveData<Result<DeleteResponse>>{
        repo.amrdeleteApi(deleteRequest).enqueue(object: NetworkCallback<DeleteResponse>(){
            override fun onResponse(result: Result<DeleteResponse>) {
                mLiveData.setValue(result)
            }
        })
        return mLiveData
    }

    /**
     * Posts result.data whatever the outcome, whereas getSSOInfo checks isSuccessful before
     * posting.
     */
    fun getClientIdApi():MutableLiveData<ClientAuthResponse>{
        val mLiveData = MutableLiveData<ClientAuthResponse>()
        repo.clientIdApi().enqueue(object: NetworkCallback<com.solmeno.domain.model.response.ClientAuthResponse>(){
            override fun onResponse(result: Result<com.solmeno.domain.model.response.ClientAuthResponse>) {
                mLiveData.setValue(result.data)
            }
        })
        return mLiveData
    }
    fun getSSOInfo():MutableLiveData<SSOInfoResponse>{
        val mLiveData = MutableLiveData<SSOInfoResponse>()
        repo.getSSOInfo().enqueue(object: NetworkCallback<SSOInfoResponse>(){
            override fun onResponse(result: Result<SSOInfoResponse>) {
                if(result.isSuccessful)
                    mLiveData.setValue(result.data)
            }
        })
        return mLiveData
    }

    /**
     * Each call builds a new LiveData, so every invocation needs its own observer.
     */
    fun getconfigDataApi(): MutableLiveData<ConfigResponse> {
        val mLiveData= MutableLiveData<ConfigResponse>()
        repo.configDataApi().enqueue(object: NetworkCallback<ConfigResponse>(){
            override fun onResponse(result: Result<ConfigResponse>) {
                mLiveData.setValue(result.data)
            }
        })
        return mLiveData
    }
    fun otpValidate(otpValidationRequest: OTPValidationRequest,mLiveData:  MutableLiveData<Result<OtpResponse>>):MutableLiveData<Result<OtpResponse>>{
        repo.otpValidate(otpValidationRequest).enqueue(object: NetworkCallback<OtpResponse>(){
            // Observers must check isSuccessful themselves, since this callback does no filtering.
            override fun onResponse(result: Result<OtpResponse>) {
                // Both outcomes are passed on unchanged
                if(result.isSuccessful)
                    mLiveData.setValue(result)
                else mLiveData.setValue(result)
            }
        })
        return mLiveData
    }
}
