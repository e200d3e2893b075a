package com.sydevan.me.ui.onboarding.splash

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.onboarding.UserModel

/**
 * Answer of the guest login: a guest session is stored (the tokens were kept by the call itself)
 * and the Result, successful or not, is handed to the screen through loginResponse.
 */
class GuestLoginCallback(
    val repository: SplashRepository,
    val loginResponse: MutableLiveData<Any>
) : ResponseListener<UserModel> {

    override fun success(result: Result<UserModel>) {
        if (result.isSuccessful && result.data != null) {
            repository.saveGuestSession(result.data)
        }
        loginResponse.postValue(result)
    }
}
