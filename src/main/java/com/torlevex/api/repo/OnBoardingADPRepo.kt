/*
 * Wraps the onboarding and session endpoints of a Retrofit client reached through an
 * ADPDataManager. Each method enqueues one request with a NetworkCallback and passes its Result
 * unchanged to a ResponseListener or a MediatorLiveData supplied by the caller. The sign-in calls
 * (profile creation, social login, OTP verification, guest login and country switch) also read
 * access and refresh tokens from the headers of a successful HTTP reply and save them through the
 * preference manager. A successful config reply is also written to the local config table on an IO
 * thread.
 */
package com.torlevex.api.repo

import android.util.Log
import com.torlevex.api.db.entity.config.ConfigDbDto
import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.OnBoardingApis
import com.solmeno.common.base_response.BaseResponse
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
import com.torlevex.api.network.ADPDataManager
import com.torlevex.preference.CountryPrefManager
import com.torlevex.sociallogin.model.SocialLoginRequest

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Response
import androidx.lifecycle.MediatorLiveData

/**
 * Every public method returns Unit, so callers get results only through the listener or live data
 * they pass in, once the enqueued request completes.
 */
class OnBoardingADPRepo(AdpDataManager: ADPDataManager) : OnBoardingApis {

    /**
     * Every access goes through safe calls. If this, its apiManager or its apiClient is null, no
     * request is enqueued and the caller's listener or live data never receives a value.
     */
    private var dataManager: ADPDataManager? = AdpDataManager

    override fun hitCreateProfileApi(
        profileRequest: ProfileRequestAMR,
        createProfileLiveData: MediatorLiveData<Result<UserModel>>
    ) {
        dataManager?.apiManager?.apiClient?.hitCreateProfileAPI(profileRequest)?.enqueue(object :
            NetworkCallback<UserModel>() {

            override fun onResponse(result: Result<UserModel>) {
                // setValue throws when called off the main thread, so this overload depends on the
                // callback being delivered on the main thread.
                createProfileLiveData.value = result
            }

            // Overrides the Retrofit-level callback so the raw HTTP headers can be read. The same
            // override is repeated in every sign-in method below.
            override fun onResponse(
                call: Call<BaseResponse<UserModel>>,
                response: Response<BaseResponse<UserModel>>
            ) {
                // super.onResponse comes first so NetworkCallback still does its own handling of
                // the reply; dropping it would skip that handling for this request.
                super.onResponse(call, response)
                // raw().isSuccessful is true only for HTTP codes 200 to 299, so a 401 or 500 reply
                // never overwrites stored tokens, even if it carries token headers.
                if (response.raw().isSuccessful) {
                    // Each header is handled on its own. A reply with accessToken but no
                    // refreshToken replaces only the access token and keeps the saved refresh
                    // token. OkHttp matches header names case-insensitively.
                    response.raw().headers["accessToken"]?.let {
                        dataManager?.prefManager?.saveAccessToken(it)
                    }
                    response.raw().headers["refreshToken"]?.let {
                        dataManager?.prefManager?.saveRefreshToken(it)
                    }
                }
            }

        })
    }

    /**
     * Same flow as the ProfileRequestAMR overload, including setValue and token capture, but with
     * a SocialProfileRequest body.
     */
    override fun hitCreateProfileApi(
        socialProfileRequest: SocialProfileRequest,
        createProfileLiveData: MediatorLiveData<Result<UserModel>>
    ) {
        dataManager?.apiManager?.apiClient?.hitCreateProfileAPI(socialProfileRequest)?.enqueue(object :
            NetworkCallback<UserModel>() {

            override fun onResponse(result: Result<UserModel>) {
                createProfileLiveData.value = result
            }

            override fun onResponse(
                call: Call<BaseResponse<UserModel>>,
                response: Response<BaseResponse<UserModel>>
            ) {
                super.onResponse(call, response)
                if (response.raw().isSuccessful) {
                    response.raw().headers["accessToken"]?.let {
                        dataManager?.prefManager?.saveAccessToken(it)
                    }
                    response.raw().headers["refreshToken"]?.let {
                        dataManager?.prefManager?.saveRefreshToken(it)
                    }
                }
            }

        })
    }

    /**
     * Unlike the other two overloads, this one delivers through postValue. That works from any
     * thread, but it applies the value later on the main thread, and if several posts come before
     * then, observers see only the last one.
     */
    override fun hitCreateProfileApi(
        profileRequest: ProfileRequest,
        createProfileLiveData: MediatorLiveData<Result<UserModel>>
    ) {
        dataManager?.apiManager?.apiClient?.hitCreateProfileAPI(profileRequest)?.enqueue(object :
            NetworkCallback<UserModel>() {

            override fun onResponse(result: Result<UserModel>) {
                createProfileLiveData.postValue(result)
            }

            override fun onResponse(
                call: Call<BaseResponse<UserModel>>,
                response: Response<BaseResponse<UserModel>>
            ) {
                super.onResponse(call, response)
                if (response.raw().isSuccessful) {
                    response.raw().headers["accessToken"]?.let {
                        dataManager?.prefManager?.saveAccessToken(it)
                    }
                    response.raw().headers["refreshToken"]?.let {
                        dataManager?.prefManager?.saveRefreshToken(it)
                    }
                }
            }
        })
    }

    /**
     * Forwards the logout result only; this method does not clear the saved access or refresh
     * tokens.
     */
    override fun logUserOut(listener: ResponseListener<Void>) {
        dataManager?.apiManager?.apiClient?.logUserOut()?.enqueue(object : NetworkCallback<Void>() {
            override fun onResponse(result: Result<Void>) {
                listener.success(result)
            }
        })
    }

    override fun hitConfigApi(listener: ResponseListener<ConfigModel>) {
        dataManager?.apiManager?.apiClient?.hitConfigAPI()?.enqueue(object : NetworkCallback<ConfigModel>() {
            override fun onResponse(result: Result<ConfigModel>) {
                // The database write is only scheduled here and runs on an IO thread, so
                // listener.success can fire before the config row is stored.
                insertDataIntoDb(result)
                listener.success(result)
            }
        })
    }


    override fun getFirebaseToken(listener: ResponseListener<String>) {
        dataManager?.apiManager?.apiClient?.getFirebaseToken()?.enqueue(object : NetworkCallback<String>() {
            // Forwards the server's Result<String> as is; nothing is cached or saved here.
            override fun onResponse(result: Result<String>) {
                listener.success(result)
            }
        })
    }

    /**
     * Social login saves tokens in the same way as the profile-creation calls, through the header
     * override below.
     */
    override fun hitSocialLoginAPI(socialLoginRequest: SocialLoginRequest, userLiveData: MediatorLiveData<Result<UserModel>>) {
        dataManager?.apiManager?.apiClient?.hitSocialLoginAPI(socialLoginRequest)?.enqueue(object : NetworkCallback<UserModel>() {
            override fun onResponse(result: Result<UserModel>) {
                userLiveData.value = result
            }

            override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                super.onResponse(call, response)
                if (response.raw().isSuccessful) {
                    response.raw().headers["accessToken"]?.let {
                        dataManager?.prefManager?.saveAccessToken(it)
                    }
                    response.raw().headers["refreshToken"]?.let {
                        dataManager?.prefManager?.saveRefreshToken(it)
                    }
                }
            }
        })
    }

    override fun sendOTP(otpRequest: OTPRequestModel, otpLiveData: MediatorLiveData<Result<OtpResponseData>>) {
        dataManager?.apiManager?.apiClient?.sendOTP(otpRequest)
            ?.enqueue(object : NetworkCallback<OtpResponseData>() {
                override fun onResponse(result: Result<OtpResponseData>) {
                    // Uses postValue, while both sendOtpWithCountry overloads use setValue, so
                    // only this OTP request works when the callback runs off the main thread.
                    otpLiveData.postValue(result)
                }
            })
    }

    /**
     * Both overloads call the same client method name with different body types, AddNumberRequest
     * here and OTPRequestModel in the next one.
     */
    override fun sendOtpWithCountry(addNumberRequest: AddNumberRequest, otpLiveData: MediatorLiveData<Result<OtpResponseData>>) {
        dataManager?.apiManager?.apiClient?.sendOtpWithCountry(addNumberRequest)
            ?.enqueue(object : NetworkCallback<OtpResponseData>() {
                override fun onResponse(result: Result<OtpResponseData>) {
                    otpLiveData.value = result
                }
            })
    }

    override fun sendOtpWithCountry(addNumberRequest: OTPRequestModel, otpLiveData: MediatorLiveData<Result<OtpResponseData>>) {
        dataManager?.apiManager?.apiClient?.sendOtpWithCountry(addNumberRequest)
            ?.enqueue(object : NetworkCallback<OtpResponseData>() {
                override fun onResponse(result: Result<OtpResponseData>) {
                    otpLiveData.value = result
                }
            })
    }

    /**
     * Listener variant: a successful verification both reports the user and, through the header
     * override, saves the session tokens.
     */
    override fun verifyOtp(
        otpVerificationRequestModel: OTPVerificationRequestModel,
        listener: ResponseListener<UserModel>
    ) {
        dataManager?.apiManager?.apiClient?.verifyOtp(otpVerificationRequestModel)
            ?.enqueue(object : NetworkCallback<UserModel>() {
                override fun onResponse(result: Result<UserModel>) {
                    listener.success(result)
                }

                override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                    super.onResponse(call, response)
                    if (response.raw().isSuccessful) {
                        response.raw().headers["accessToken"]?.let {
                            dataManager?.prefManager?.saveAccessToken(it)
                        }
                        response.raw().headers["refreshToken"]?.let {
                            dataManager?.prefManager?.saveRefreshToken(it)
                        }
                    }
                }
            })
    }

    /**
     * Live-data twin of the listener verifyOtp. It delivers with postValue, and its token capture
     * is the same.
     */
    override fun verifyOtp(
        otpVerificationRequestModel: OTPVerificationRequestModel,
        otpLiveData: MediatorLiveData<Result<UserModel>>) {
        dataManager?.apiManager?.apiClient?.verifyOtp(otpVerificationRequestModel)
            ?.enqueue(object : NetworkCallback<UserModel>() {
                override fun onResponse(result: Result<UserModel>) {
                    otpLiveData.postValue(result)
                }

                override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                    super.onResponse(call, response)
                    if (response.raw().isSuccessful) {
                        response.raw().headers["accessToken"]?.let {
                            dataManager?.prefManager?.saveAccessToken(it)
                        }
                        response.raw().headers["refreshToken"]?.let {
                            dataManager?.prefManager?.saveRefreshToken(it)
                        }
                    }
                }
            })
    }

    /**
     * Guest login also saves tokens from the headers, so a guest session replaces any stored
     * tokens whenever a 2xx reply carries them.
     */
    override fun guestLogin(listener: ResponseListener<UserModel>) {
        dataManager?.apiManager?.apiClient?.guestLogin()?.enqueue(object : NetworkCallback<UserModel>() {
            override fun onResponse(result: Result<UserModel>) {
                listener.success(result)
            }

            override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                super.onResponse(call, response)
                if (response.raw().isSuccessful) {
                    response.raw().headers["accessToken"]?.let {
                        dataManager?.prefManager?.saveAccessToken(it)
                    }
                    response.raw().headers["refreshToken"]?.let {
                        dataManager?.prefManager?.saveRefreshToken(it)
                    }
                }
            }
        })
    }

    /**
     * A 2xx reply to a country switch replaces the stored tokens when it carries token headers.
     */
    override fun switchCountry(
        switchCountryModel: SwitchCountryModel,
        listener: ResponseListener<UserModel>
    ) {
        dataManager?.apiManager?.apiClient?.switchCountry(switchCountryModel)
            ?.enqueue(object : NetworkCallback<UserModel>() {
                override fun onResponse(result: Result<UserModel>) {
                    listener.success(result)
                }

                override fun onResponse(call: Call<BaseResponse<UserModel>>, response: Response<BaseResponse<UserModel>>) {
                    super.onResponse(call, response)
                    if (response.raw().isSuccessful) {
                        response.raw().headers["accessToken"]?.let {
                            dataManager?.prefManager?.saveAccessToken(it)
                        }
                        response.raw().headers["refreshToken"]?.let {
                            dataManager?.prefManager?.saveRefreshToken(it)
                        }
                    }
                }
            })
    }

    /**
     * Unlike verifyOtp, this verification has no header override, so no tokens are saved from its
     * reply. Its result is set with setValue.
     */
    override fun verifyATBrand(otpRequest: VerifyAtBrandRequest, otpLiveData: MediatorLiveData<Result<UserModel>>) {
        dataManager?.apiManager?.apiClient?.verifyAtBrand(otpRequest)
            ?.enqueue(object : NetworkCallback<UserModel>() {
                override fun onResponse(result: Result<UserModel>) {
                    otpLiveData.value = result
                }
            })
    }

    // Stores a successful config response for the current app language off the main thread
    private fun insertDataIntoDb(result: Result<ConfigModel>?) {
        // A null result, a failed Result or a successful one with null data writes nothing. The
        // data null check here is what the data!! below relies on.
        if (result?.isSuccessful == true && result?.data != null) {
            // fromAction turns any exception from the insert into an error that reaches the
            // Consumer below instead of crashing. That includes a null appLanguage hitting !!.
            Completable.fromAction {
                // The row pairs the config with the appLanguage read when the insert runs on the
                // IO thread, which is not necessarily its value when the response arrived.
                dataManager?.dbManager?.configDao?.insert(
                     ConfigDbDto(result.data!!, CountryPrefManager.instance.appLanguage!!))
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Action { }, Consumer {
                Log.d("Error", "insertDataIntoDb:Error ${it.message}")
            })
        }
    }
}
