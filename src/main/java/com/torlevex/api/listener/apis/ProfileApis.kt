/*
 * Declares profile fetching, phone-number addition and profile editing. All three are abstract.
 */
package com.torlevex.api.listener.apis

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.onboarding.AddNumberRequest
import com.torlevex.api.model.onboarding.EditProfileRequest
import com.torlevex.api.model.onboarding.OtpResponseData
import com.torlevex.api.model.onboarding.UserModel
import androidx.lifecycle.MediatorLiveData

interface ProfileApis {

    /**
     * The fetch reports a list of UserModel to a listener, while the other two post into
     * MediatorLiveData.
     */
    fun getProfileData(listener: ResponseListener<List<UserModel>>)

    /**
     * The live data here holds a nullable Result, unlike hitEditProfileAPI's.
     */
    fun addNumber(
        request: AddNumberRequest,
        observer: MediatorLiveData<Result<OtpResponseData>?>
    )

    fun hitEditProfileAPI(
        request: EditProfileRequest,
        observer: MediatorLiveData<Result<UserModel>>
    )

}
