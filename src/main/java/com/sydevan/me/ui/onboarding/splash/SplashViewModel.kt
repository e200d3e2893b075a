package com.sydevan.me.ui.onboarding.splash

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydevan.me.App

/**
 * The splash screen's state: the result of the guest login and the changes of the stored country
 * data (posted by the preferences when a country's settings are written).
 */
class SplashViewModel(val repository: SplashRepository) : ViewModel() {

    /** The repository as the screens' common code knows it; the same instance. */
    val baseRepository: SplashRepository
        get() = repository

    /** The guest login's Result, fed from the login call's own live data. */
    val loginResult = MediatorLiveData<Any?>()

    val countryLiveData: LiveData<String> =
        repository.configSyncManager.prefManager.prefChangeLiveData ?: MutableLiveData()

    private var screenName: String = ""

    fun setScreenName(name: String) {
        screenName = name
    }

    /** The tag completes the screen view, which is logged with the name set before. */
    fun setScreenTag(tag: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, tag)
        App.analytics.logEvent(params, FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    fun changeLanguage(language: String) {
        repository.changeLanguage(language)
    }
}
