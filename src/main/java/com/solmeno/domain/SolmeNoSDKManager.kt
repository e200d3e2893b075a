/*
 * Provides the SDK's entry points. init stores the host app's settings in the loyalty preferences
 * and sets up the network context and analytics. The update methods later replace single stored
 * values. Once a hash exists, updateSaltKey calls change nothing until init runs again.
 */
package com.solmeno.domain

import android.content.Context
import android.text.TextUtils
import com.solmeno.common.events.FirebaseAnalyticsEvents
import com.solmeno.common.preference.SolmeNoPrefManager
import com.solmeno.data.remote.NetworkManager

object SolmeNoSDKManager {

    fun init(context: Context,language: String,countryCode: String,baseUrl:String,isProdEnv:Boolean,timeStamp:String,deviceId:String) {
        // Runs before the saves below, which all write through this preference manager.
        SolmeNoPrefManager.Instance.loyaltyPrefManager.initPelroliaPreferenceManager(context)
        NetworkManager.PelroliaAppContext.setContext(context)
        FirebaseAnalyticsEvents.initLoyaltyFirebaseSdk(context)
        SolmeNoPrefManager.Instance.loyaltyPrefManager.language = language
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveCountryCode(countryCode)
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveBaseUrl(baseUrl)
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveTimeStamp(timeStamp)
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveIsProdEnv(isProdEnv)
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveDeviceId(deviceId)
        // Clearing the hash lets the next updateSaltKey save its salt and sign the new timestamp
        // and device id.
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveHashKey("")
    }

    /**
     * Updates the country name in the Loyalty SDK.
     * @param countryName The name of the country to update.
     */
    fun updateCountryName(countryName: String) {
        SolmeNoPrefManager.Instance.loyaltyPrefManager.saveCountryName(countryName)
    }

    fun updateLanguage(language: String){
        SolmeNoPrefManager.Instance.loyaltyPrefManager.language = language
    }

    /**
     * The apiKey argument is what gets stored as the salt key.
     */
    fun updateSaltKey(apiKey: String) {
        // Store the salt and generate a hash only when no hash exists yet
        if(TextUtils.isEmpty(SolmeNoPrefManager.Instance.loyaltyPrefManager.hashKey)){
            SolmeNoPrefManager.Instance.loyaltyPrefManager.saveSaltKey(apiKey)
            HashGenerator.generateHash()
        }
    }
}
