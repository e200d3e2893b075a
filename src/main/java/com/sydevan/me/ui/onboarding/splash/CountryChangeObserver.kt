package com.sydevan.me.ui.onboarding.splash

import androidx.lifecycle.Observer
import com.sydevan.me.data.preference.PrefManager

/**
 * The stored country data changed (kind 3: on the splash): the country code and flag are shown
 * again and the host is told which country is now set, and whether the user picked it.
 */
class CountryChangeObserver(val fragment: SplashVideoFragment, val kind: Int) : Observer<String?> {
    override fun onChanged(value: String?) {
        if (value != PrefManager.ChangeInPreference.CHANGE_IN_COUNTRY_DATA.name || fragment.view == null) {
            return
        }
        fragment.updateCountryDisplay()
        val prefManager = fragment.viewModel.repository.configSyncManager.prefManager
        fragment.listener.onCountrySelected(
            fragment.viewModel.repository.getCountryCode(),
            prefManager.preferences.getBoolean("IS_COUNTRY_SELECTED", false)
        )
    }
}
