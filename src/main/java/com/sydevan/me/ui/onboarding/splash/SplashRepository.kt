package com.sydevan.me.ui.onboarding.splash

import com.pelrolia.sdk.domain.LoyaltySdkManager
import com.solmeno.domain.SolmeNoSDKManager
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.listener.apis.OnBoardingApis
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.repo.OnBoardingADPRepo
import lib.common.shared.support.core.internal.CheckoutManager
import lib.common.shared.support.core.internal.ConfigSyncManager

/**
 * Data of the splash screen: the chosen country and language, the app config, and the guest
 * session the user can continue with.
 */
class SplashRepository(val configSyncManager: ConfigSyncManager) {

    val userService: OnBoardingApis = OnBoardingADPRepo(configSyncManager.adpDataManager)

    private val checkoutManager = CheckoutManager(configSyncManager)

    fun getCountryCode(): String = PrefManager.getCountryCode()

    fun getLanguage(): String = PrefManager.getLanguage()

    fun isLoyaltyEnabled(): Boolean = checkoutManager.isLoyaltyEnabled

    /** Asks the server for the app config in the current language; it is saved on arrival. */
    fun fetchConfig() {
        checkoutManager.fetchConfig()
    }

    /**
     * After a new country was stored: the coupon and deals of the old country are dropped and the
     * new country's settings are written from the config, which tells the observers of the
     * country data.
     */
    fun resetCountryData() {
        configSyncManager.prefManager.clearOrderData()
        configSyncManager.prefManager.setCountryChanged(true)
        checkoutManager.applyConfig()
        LoyaltySdkManager.updateCountryCode(getCountryCode())
        LoyaltySdkManager.updateCountryName(PrefManager.getCountryName())
        SolmeNoSDKManager.updateCountryName(PrefManager.getCountryName())
    }

    /** Stores the language and tells the loyalty and login parts. */
    fun changeLanguage(language: String) {
        configSyncManager.prefManager.setLanguage(language)
        LoyaltySdkManager.updateLanguage(language)
        SolmeNoSDKManager.updateLanguage(language)
        App.analytics.setUserProperty("select_language", language)
    }

    /** A guest session: the guest's id and cart (the tokens were stored by the call). */
    fun saveGuestSession(user: UserModel) {
        val prefManager = configSyncManager.prefManager
        prefManager.preferences.edit().putString("USER_ID", user.id).apply()
        prefManager.saveString(user.cartId, "cart_id")
        prefManager.saveInt(1, "isGuest")
    }
}
