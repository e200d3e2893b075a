/*
 * Sets up the loyalty SDK. It binds the preference store and network context to the host's
 * Context, starts analytics, and saves the host's settings into LoyaltyPrefManager so later code
 * can read them. init must run before the update methods, because they write through the same
 * preference manager that init prepares.
 */
package com.pelrolia.sdk.domain

import android.content.Context

import com.clevertap.android.sdk.CleverTapAPI
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.remote.NetworkManager

object LoyaltySdkManager {

    fun init(
        context: Context,
        language: String,
        countryCode: String,
        countryName: String,
        isCdpEnable: Boolean,
        brandName: String,
        channel: String,
        baseUrl: String,
        trueCountry: String,
        clevertapApi: CleverTapAPI?,
        isProdEnv: Boolean,
        apiKey: String?,
        countryId: Int,
    ) {
        // This must come first, because every save call below writes through this preference
        // manager.
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().initPelroliaPreferenceManager(context)
        NetworkManager.PelroliaAppContext.setContext(context)
        // CleverTap is optional: a null instance skips its setup.
        if (clevertapApi != null) {
            CTLoyaltyEvents.initCleverTapSdk(clevertapApi)
        }
        // Unlike CleverTap, Firebase events are set up on every init call.
        FirebaseLoyaltyEvents.initLoyaltyFirebaseSdk(context)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().setLanguage(language)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveCountryCode(countryCode)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveCountryName(countryName)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveCdpEnable(isCdpEnable)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveBaseUrl(baseUrl)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveChannel(channel)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveBrandName(brandName)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveTrueCountry(trueCountry)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveIsProdEnv(isProdEnv)
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveLoyaltyCountryId(countryId)
        // apiKey is nullable, and a null value is saved as is, not skipped.
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveLoyaltyApiKey(apiKey)
    }

    /**
     * Each update method only rewrites one stored preference. It reinitialises no network or
     * analytics setup, so the new value reaches only code that reads the preference after the
     * write.
     */
    fun updateCountryCode(countryCode: String) {
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveCountryCode(countryCode)
    }

    fun updateCountryName(countryName: String) {
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().saveCountryName(countryName)
    }

    fun updateLanguage(language: String) {
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().setLanguage(language)
    }
}
