/*
 * Every value passes through typed savers and readers that guard on the preferences field. Until
 * initPelroliaPreferenceManager succeeds, saves are dropped and reads return defaults: strings
 * give "" (language gives "En"), ints give 0 and booleans give false. The config and banner
 * answers are stored as Gson JSON and parsed again on every read, and a parse failure gives null.
 * The localized helpers read the raw config JSON and pick its "en" or "ar" block by the stored
 * language.
 */
package com.pelrolia.sdk.common.preference

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelrolia.sdk.domain.model.config.ActiveCampaignsData
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.config.Walkthrough
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse

/**
 * Settings and session of the loyalty part, in its own encrypted preference file. LoyaltySdkManager.init
 * opens the file and stores the country, language, brand and base URL the host app hands over; the
 * loyalty calls then keep the tokens, the member and the last loyalty config here.
 */
class LoyaltyPrefManager {

    /**
     * Holder of the shared manager, created on first access; initPelroliaPreferenceManager still
     * has to run on it before any value is stored.
     */
    object Instance {
        /**
         * Created on the first getter call. All three accessors below return this same object.
         */
        private var instance: LoyaltyPrefManager? = null

        /**
         * The JvmName keeps the property getter from clashing on the JVM with the
         * getLoyaltyPrefManager() function. The same renaming is applied to language, countryName,
         * brandName and isPelroliaUser for the same reason.
         */
        @get:JvmName("loyaltyPrefManagerValue")
        val loyaltyPrefManager: LoyaltyPrefManager
            get() {
                if (instance == null) instance = LoyaltyPrefManager()
                return instance!!
            }

        fun getLoyaltyPrefManager(): LoyaltyPrefManager = loyaltyPrefManager

        fun getInstance(): LoyaltyPrefManager = loyaltyPrefManager
    }

    private var preferences: SharedPreferences? = null

    private val gson = Gson()

    /**
     * Opens the encrypted preference file. Until it has run, the savers store nothing and the
     * readers return their defaults.
     */
    fun initPelroliaPreferenceManager(appContext: Context) {
        try {
            // MasterKey keeps its key in the Android Keystore, and the preference file is
            // encrypted with it.
            val masterKey = MasterKey.Builder(appContext)
            masterKey.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            preferences = EncryptedSharedPreferences.create(
                appContext,
                "PelroliaPreference",
                masterKey.build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // On failure, preferences stays null. The manager keeps working, but in its
            // default-only mode, and the error is only logged.
            Log.e("LoyaltyPrefManager", "Could not open the encrypted preference file", e)
        }
    }

    /**
     * These strings are the names under which values are stored on the device. Renaming one leaves
     * values saved under the old name unreachable.
     */
    object Key {
        const val KEY_ACCESS_TOKEN = "accessToken"
        const val KEY_REFRESH_TOKEN = "refreshToken"
        const val KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE"
        const val KEY_COUNTRY_NAME = "COUNTRY_NAME"
        const val KEY_COUNTRY_CODE = "defaultCCode"
        const val KEY_COUNTRY_ID = "COUNTRY_ID"
        const val KEY_TRUE_COUNTRY = "TRUE_COUNTRY"
        const val KEY_BASE_URL = "BASE_URL"
        const val KEY_CHANNEL = "CHANNEL"
        const val KEY_BRAND_NAME = "BRAND_NAME"
        const val KEY_IS_PROD = "IS_PROD"
        const val KEY_API_KEY = "API_KEY"
        const val KEY_CDP_ENABLE = "CDP_ENABLE"
        const val KEY_USER_ID = "LOYALTY_USER_ID"
        const val KEY_USER_NAME = "LOYALTY_USER_NAME"
        const val KEY_IS_PELROLIA_USER = "IS_PELROLIA_USER"
        const val KEY_USER_CONSENT = "LOYALTY_USER_CONSENT"
        const val KEY_REWARD_POINTS = "REWARD_POINTS"
        const val KEY_CART_ITEM_COUNT = "CART_ITEM_COUNT"
        const val KEY_CONFIG = "LOYALTY_CONFIG"
        const val KEY_HOW_IT_WORK = "HOW_IT_WORK"
        const val KEY_VOUCHER_POPUP = "VOUCHER_POPUP"
    }

    private fun saveInPreference(key: String, value: String?) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a read right after a save already sees the new value.
        preferences?.edit()?.putString(key, value)?.apply()
    }

    private fun saveInPreference(key: String, value: Int) {
        preferences?.edit()?.putInt(key, value)?.apply()
    }

    private fun saveInPreference(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()
    }

    /**
     * The elvis operator also covers a null returned by getString, so callers always get a
     * non-null string.
     */
    private fun readString(key: String, default: String = ""): String =
        preferences?.getString(key, default) ?: default

    // ---- settings handed over by the host app ------------------------------------------------------

    fun setLanguage(lang: String) = saveInPreference(Key.KEY_APP_LANGUAGE, lang)

    /**
     * Defaults to "En". localizedConfig compares this value ignoring case, so "EN" or "en" selects
     * the English block and any other value selects "ar".
     */
    @get:JvmName("languageValue")
    val language: String
        get() = readString(Key.KEY_APP_LANGUAGE, "En")

    fun getLanguage(): String = language

    fun saveCountryName(countryName: String) = saveInPreference(Key.KEY_COUNTRY_NAME, countryName)

    @get:JvmName("countryNameValue")
    val countryName: String
        get() = readString(Key.KEY_COUNTRY_NAME)

    fun getCountryName(): String = countryName

    fun saveCountryCode(countryCode: String) = saveInPreference(Key.KEY_COUNTRY_CODE, countryCode)

    fun saveLoyaltyCountryId(countryId: Int) = saveInPreference(Key.KEY_COUNTRY_ID, countryId)

    /**
     * Returns 0 both when no id is stored and before init, so 0 cannot be told apart from a stored
     * 0.
     */
    fun getLoyaltyCountryId(): Int = preferences?.getInt(Key.KEY_COUNTRY_ID, 0) ?: 0

    fun saveTrueCountry(trueCountry: String) = saveInPreference(Key.KEY_TRUE_COUNTRY, trueCountry)

    val trueCountry: String
        get() = readString(Key.KEY_TRUE_COUNTRY)

    /** The loyalty API's base URL, as LoyaltySdkManager.init received it. */
    fun saveBaseUrl(baseUrl: String) = saveInPreference(Key.KEY_BASE_URL, baseUrl)

    val baseUrl: String
        get() = readString(Key.KEY_BASE_URL)

    fun saveChannel(channel: String) = saveInPreference(Key.KEY_CHANNEL, channel)

    val channel: String
        get() = readString(Key.KEY_CHANNEL)

    fun saveBrandName(brandName: String) = saveInPreference(Key.KEY_BRAND_NAME, brandName)

    @get:JvmName("brandNameValue")
    val brandName: String
        get() = readString(Key.KEY_BRAND_NAME)

    fun getBrandName(): String = brandName

    fun saveIsProdEnv(isProd: Boolean) = saveInPreference(Key.KEY_IS_PROD, isProd)

    fun saveLoyaltyApiKey(apiKey: String?) = saveInPreference(Key.KEY_API_KEY, apiKey)

    fun getLoyaltyApiKey(): String = readString(Key.KEY_API_KEY)

    fun saveCdpEnable(isCdpEnable: Boolean) = saveInPreference(Key.KEY_CDP_ENABLE, isCdpEnable)

    val isCdpEnable: Boolean
        get() = preferences?.getBoolean(Key.KEY_CDP_ENABLE, false) ?: false

    // ---- session ---------------------------------------------------------------------------------

    fun saveAccessToken(accessToken: String?) = saveInPreference(Key.KEY_ACCESS_TOKEN, accessToken)

    val accessToken: String
        get() = readString(Key.KEY_ACCESS_TOKEN)

    fun saveRefreshToken(refreshToken: String?) = saveInPreference(Key.KEY_REFRESH_TOKEN, refreshToken)

    val refreshToken: String
        get() = readString(Key.KEY_REFRESH_TOKEN)

    fun saveLoyaltyUserId(userId: String) = saveInPreference(Key.KEY_USER_ID, userId)

    val loyaltyUserId: String
        get() = readString(Key.KEY_USER_ID)

    fun saveUserName(userName: String?) = saveInPreference(Key.KEY_USER_NAME, userName)

    fun getLoyaltyUserName(): String = readString(Key.KEY_USER_NAME)

    fun setIsPelroliaUser(isMember: Boolean) = saveInPreference(Key.KEY_IS_PELROLIA_USER, isMember)

    @get:JvmName("pelroliaUserValue")
    val isPelroliaUser: Boolean
        get() = preferences?.getBoolean(Key.KEY_IS_PELROLIA_USER, false) ?: false

    fun isPelroliaUser(): Boolean = isPelroliaUser

    fun saveIsLoyaltyUserConsentChecked(checked: Boolean) = saveInPreference(Key.KEY_USER_CONSENT, checked)

    val isUserConsentChecked: Boolean
        get() = preferences?.getBoolean(Key.KEY_USER_CONSENT, false) ?: false

    fun saveRewardsPoints(points: Int) = saveInPreference(Key.KEY_REWARD_POINTS, points)

    fun getRewardsPoints(): Int = preferences?.getInt(Key.KEY_REWARD_POINTS, 0) ?: 0

    fun setCartItemCount(count: Int) = saveInPreference(Key.KEY_CART_ITEM_COUNT, count)

    fun getCartItemCount(): Int = preferences?.getInt(Key.KEY_CART_ITEM_COUNT, 0) ?: 0

    // ---- loyalty config --------------------------------------------------------------------------

    fun saveConfigData(config: LoyaltyConfigResponse?) = saveInPreference(Key.KEY_CONFIG, gson.toJson(config))

    fun saveHowItWorkData(data: RewardBannerResponse?) = saveInPreference(Key.KEY_HOW_IT_WORK, gson.toJson(data))

    fun saveVouherPopUPData(data: RewardBannerResponse?) = saveInPreference(Key.KEY_VOUCHER_POPUP, gson.toJson(data))

    private fun configData(): LoyaltyConfigResponse? {
        // A missing key or a missing preference file gives null without attempting to parse.
        val json = preferences?.getString(Key.KEY_CONFIG, null) ?: return null
        return try {
            // saveConfigData(null) stores the text "null", which Gson parses back to null. A
            // config that was saved as null therefore reads as null.
            gson.fromJson(json, LoyaltyConfigResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The last loyalty config; null before the first one arrived. */
    fun getConfigData(): LoyaltyConfigResponse? = configData()

    /**
     * Shared by the how-it-works and voucher-popup readers. The two are separate keys holding the
     * same response type.
     */
    private fun banner(key: String): RewardBannerResponse? {
        val json = preferences?.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, RewardBannerResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** The last loyalty home banner answer, kept for its how-it-works steps. */
    fun getHowItWorkData(): RewardBannerResponse? = banner(Key.KEY_HOW_IT_WORK)

    /** The last loyalty home banner answer, kept for the empty-cart voucher sheet's texts. */
    fun getVoucherPopUpData(): RewardBannerResponse? = banner(Key.KEY_VOUCHER_POPUP)

    /** The stored config's block for the current language ("en" or "ar"), as sent. */
    private fun localizedConfig(): JsonObject? {
        // Parses the raw stored JSON rather than LoyaltyConfigResponse, so that the language
        // blocks and their fields are picked by name.
        val json = preferences?.getString(Key.KEY_CONFIG, null) ?: return null
        return try {
            val root = JsonParser.parseString(json)
            if (!root.isJsonObject) return null
            // The block is chosen by language: "En" or "en" picks "en", while "Ar", or an empty
            // stored language, picks "ar". A block that is missing or is not an object gives null.
            val block = root.asJsonObject.get(if (language.equals("En", true)) "en" else "ar")
            if (block != null && block.isJsonObject) block.asJsonObject else null
        } catch (e: Exception) {
            null
        }
    }

    private fun localizedText(name: String): String {
        // A missing field gives "". An object, an array or a JSON null also gives "", because only
        // primitives are returned, as text.
        val value = localizedConfig()?.get(name) ?: return ""
        return if (value.isJsonPrimitive) value.asString else ""
    }

    /** Campaigns of the last loyalty config; empty before the first config arrived. */
    fun getActiveCampaignsData(): ArrayList<ActiveCampaignsData> = configData()?.activeCampaigns ?: ArrayList()

    /**
     * Null when no config is stored or the threshold field is absent.
     */
    fun getRedemptionThreshold(): Int? = configData()?.redemptionThreshold

    /**
     * A missing config, or a missing field, counts as false.
     */
    fun isShowLocationDisablePopUp(): Boolean = configData()?.showLocationDisabledPopup == true

    fun getPointExpireText(): String = localizedText("pointExpireText")

    fun getPotentialEarningPopUpDesc(): String = localizedText("potentialEarningPopUpDesc")

    val walkthroughData: Walkthrough?
        get() {
            // Parsed from the current language's block on each read. A missing or malformed
            // walkthrough gives null.
            val value = localizedConfig()?.get("walkthrough") ?: return null
            return try {
                gson.fromJson(value, Walkthrough::class.java)
            } catch (e: Exception) {
                null
            }
        }
}
