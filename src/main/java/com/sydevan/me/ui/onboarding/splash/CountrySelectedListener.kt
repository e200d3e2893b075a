package com.sydevan.me.ui.onboarding.splash

import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.config.CountrySpecificValidation

/** The country sheet of the splash screen: a confirmed country becomes the app's country. */
class CountrySelectedListener(val fragment: SplashVideoFragment) : DialogUtils.CountryChangeListener {
    override fun onCountrySelected(validation: CountrySpecificValidation?) {
        if (validation != null && !validation.country.isNullOrEmpty()) {
            fragment.onCountryConfirmed(validation.country)
        }
    }
}
