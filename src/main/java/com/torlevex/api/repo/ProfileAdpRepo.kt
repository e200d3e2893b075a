/*
 * Wraps the profile endpoints: adding a phone number, loading profile data and editing the
 * profile. Each method enqueues an asynchronous call and delivers the Result either to a LiveData
 * or to a listener. Loading profile data also reads tokens from the HTTP response headers and
 * stores them through the manager's prefManager. Every call first walks a nullable chain to the
 * API client, and nothing is sent if any link is null.
 */
package com.torlevex.api.repo

import com.torlevex.api.listener.NetworkCallback
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.listener.apis.ProfileApis
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.onboarding.AddNumberRequest
import com.torlevex.api.model.onboarding.EditProfileRequest
import com.torlevex.api.model.onboarding.OtpResponseData
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.network.ADPDataManager
import retrofit2.Call
import retrofit2.Response
import androidx.lifecycle.MediatorLiveData

class ProfileAdpRepo(AdpDataManager: ADPDataManager) : ProfileApis {


    /**
     * This is nullable even though the constructor parameter is not, so each use goes through safe
     * calls.
     */
    private var dataManager: ADPDataManager? = AdpDataManager

    override fun addNumber(
        addNumberRequest: AddNumberRequest,
        liveData: MediatorLiveData<Result<OtpResponseData>?>
    ) {
        dataManager?.apiManager?.apiClient?.addNumber(addNumberRequest)
            ?.enqueue(object : NetworkCallback<OtpResponseData>(){
                override fun onResponse(result: Result<OtpResponseData>) {
                    // Assigning value directly requires this callback to run on the main thread,
                    // because LiveData's setter rejects background threads.
                    liveData.value = result
                }
            })

    }


    override fun getProfileData(listener: ResponseListener<List<UserModel>>) {
        dataManager?.apiManager?.apiClient?.getProfileData()
            ?.enqueue(object : NetworkCallback<List<UserModel>>(){
                override fun onResponse(result: Result<List<UserModel>>) {
                    listener.success(result)
                }



                // This overrides the lower-level callback that takes the Retrofit call and
                // response, so the headers can be read. It calls super first so the base handling,
                // and with it the result delivered to the listener, still takes place.
                override fun onResponse(call: Call<BaseResponse<List<UserModel>>>, response: Response<BaseResponse<List<UserModel>>>) {
                    super.onResponse(call, response)
                    val rawResponse = response.raw()
                    // The check uses the HTTP status (200 to 299), so a failed response never
                    // overwrites stored tokens.
                    if (rawResponse.isSuccessful) {
                        // Persist the tokens returned in the response headers
                        rawResponse.headers.get("accessToken")?.let { token ->
                            dataManager?.prefManager?.saveAccessToken(token)
                        }
                        // Each header is saved on its own. If only accessToken is present, only
                        // that token is replaced and the stored refresh token stays as it was.
                        rawResponse.headers.get("refreshToken")?.let { token ->
                            dataManager?.prefManager?.saveRefreshToken(token)
                        }
                    }
                }
            })

    }

    override fun hitEditProfileAPI(editProfileRequest: EditProfileRequest, editProfileLiveData: MediatorLiveData<Result<UserModel>>) {
        dataManager?.apiManager?.apiClient?.hitEditProfileAPI(editProfileRequest)
            ?.enqueue(object : NetworkCallback<UserModel>() {

                override fun onResponse(result: Result<UserModel>) {
                    // The same main-thread rule applies here as for addNumber, since the value is
                    // set directly.
                    editProfileLiveData.value = result
                }
            })
    }


}
