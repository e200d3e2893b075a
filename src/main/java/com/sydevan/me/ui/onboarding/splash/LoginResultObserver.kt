package com.sydevan.me.ui.onboarding.splash

import android.os.Bundle
import androidx.lifecycle.Observer
import com.sydevan.me.App
import com.torlevex.api.model.base.Result

/**
 * The splash screen's guest login finished (kind 3): on success the app continues to the home
 * screen, otherwise the failure is shown and the user stays on the splash.
 */
class LoginResultObserver(val fragment: SplashVideoFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val result = value as? Result<*> ?: return
        fragment.hideProgressDialog()
        if (result.isSuccessful) {
            val params = Bundle()
            params.putString("loginMethod", "guest")
            App.analytics.logEvent(params, "SignInSuccess")
            fragment.listener.onSplashContinue()
        } else {
            fragment.handleFailure(result.failureResponse)
        }
    }
}
