/*
 * Every member is abstract, so each implementation supplies all of them. Overload resolution
 * chooses by request class: three request types reach hitCreateProfileApi and two reach
 * sendOtpWithCountry. Where an observer is taken, the implementation is expected to post the
 * Result into it, so callers observe that MediatorLiveData rather than receive a return value.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.model.onboarding.AddNumberRequest
import com.torlevex.api.model.onboarding.OTPRequestModel
import com.torlevex.api.model.onboarding.OTPVerificationRequestModel
import com.torlevex.api.model.onboarding.OtpResponseData
import com.torlevex.api.model.onboarding.ProfileRequest
import com.torlevex.api.model.onboarding.ProfileRequestAMR
import com.torlevex.api.model.onboarding.SocialProfileRequest
import com.torlevex.api.model.onboarding.SwitchCountryModel
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest
import com.torlevex.sociallogin.model.SocialLoginRequest
import androidx.lifecycle.MediatorLiveData

/**
 * Login, OTP and profile creation calls; most deliver results through a MediatorLiveData observer rather than a
 * ResponseListener.
 */
interface OnBoardingApis {
    /**
     * Social sign-in, brand verification and observer-based OTP verification all post a Result of
     * UserModel into the given MediatorLiveData.
     */
    fun hitSocialLoginAPI(
        socialLoginRequest: SocialLoginRequest, observer: MediatorLiveData<Result<UserModel>>
    )

    fun verifyATBrand(request: VerifyAtBrandRequest, observer: MediatorLiveData<Result<UserModel>>)
    /**
     * getFirebaseToken, logUserOut, guestLogin, switchCountry and hitConfigApi use a
     * ResponseListener instead of live data.
     */
    fun getFirebaseToken(listener: ResponseListener<String>)

    /**
     * The Void listener carries only success or failure, with no payload.
     */
    fun logUserOut(listener: ResponseListener<Void>)

    /**
     * This verifyOtp overload delivers the UserModel through an observer, the next one through a
     * listener.
     */
    fun verifyOtp(
        otpRequestModel: OTPVerificationRequestModel, observer: MediatorLiveData<Result<UserModel>>
    )

    fun verifyOtp(
        otpRequestModel: OTPVerificationRequestModel, listener: ResponseListener<UserModel>
    )

    fun guestLogin(listener: ResponseListener<UserModel>)

    /**
     * sendOTP and the first sendOtpWithCountry take the same OTPRequestModel and report the same
     * result type, so only the method name selects the call.
     */
    fun sendOTP(request: OTPRequestModel, observer: MediatorLiveData<Result<OtpResponseData>>)

    fun sendOtpWithCountry(
        request: OTPRequestModel, observer: MediatorLiveData<Result<OtpResponseData>>
    )

    /**
     * Accepts the AddNumberRequest type that ProfileApis.addNumber also takes.
     */
    fun sendOtpWithCountry(
        request: AddNumberRequest, observer: MediatorLiveData<Result<OtpResponseData>>
    )

    fun hitCreateProfileApi(
        profileRequest: ProfileRequest, observer: MediatorLiveData<Result<UserModel>>
    )

    /**
     * The SocialProfileRequest overload reports into the same kind of UserModel observer as the
     * other two.
     */
    fun hitCreateProfileApi(
        profileRequest: SocialProfileRequest,
        observer: MediatorLiveData<Result<UserModel>>
    )

    fun hitCreateProfileApi(
        request: ProfileRequestAMR, observer: MediatorLiveData<Result<UserModel>>
    )

    fun switchCountry(request: SwitchCountryModel, listener: ResponseListener<UserModel>)

    fun hitConfigApi(listener: ResponseListener<ConfigModel>)
}
