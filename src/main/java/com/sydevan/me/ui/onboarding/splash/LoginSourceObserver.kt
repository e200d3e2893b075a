package com.sydevan.me.ui.onboarding.splash

import androidx.lifecycle.Observer

/** Passes each answer of a login call on to the view model's loginResult (kind 3: the splash). */
class LoginSourceObserver(val viewModel: SplashViewModel, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        viewModel.loginResult.value = value
    }
}
