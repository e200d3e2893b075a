package com.solmeno.common.preference

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.solmeno.domain.model.response.ConfigResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Utility class for managing shared preferences in Pelrolia SDK.
 * Provides methods to save, retrieve, and manage various configuration and session data.
 */
class SolmeNoPrefManager {


    /**
     * Lazily created holder for the shared manager. The first access to loyaltyPrefManager builds
     * the instance; initPelroliaPreferenceManager still has to be called on it before any use.
     */
    object Instance {
        lateinit var instance: SolmeNoPrefManager

        @get:JvmName("loyaltyPrefManagerValue")
        val loyaltyPrefManager: SolmeNoPrefManager
            get() {
                // Creates the instance only when none has been assigned yet, so every later caller
                // gets the same object and the same `preferences`.
                if (!::instance.isInitialized)
                    instance = SolmeNoPrefManager()
                return instance
            }

        fun getLoyaltyPrefManager(): SolmeNoPrefManager = loyaltyPrefManager
    }

    companion object {
        @JvmStatic
        fun getInstance(): SolmeNoPrefManager = Instance.loyaltyPrefManager
    }

    /**
     * Must run before any read or write. Until it succeeds `preferences` stays null, so the `?.`
     * savers silently do nothing and the `!!` readers throw. Any exception from key creation or
     * from opening the encrypted file is logged here, with the same effect.
     */
    fun initPelroliaPreferenceManager(appContext: Context) {

        try {
            // The master key uses AES256_GCM; the preference names are encrypted with AES256_SIV
            // and the values with AES256_GCM. Changing the file name or either scheme makes
            // earlier stored values unreadable under the new settings.
            val masterKey = MasterKey.Builder(appContext)
            masterKey.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)

            preferences = EncryptedSharedPreferences.create(
                appContext,
                "AMRPelroliaPreference",
                masterKey.build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            Log.e("SolmeNoPrefManager", "Could not open the encrypted preference file", e)
        }
    }


    private var preferences: SharedPreferences? = null
    /**
     * Keys that clearAllPreferences keeps. A new key that must outlive a clear has to be added
     * here, otherwise it is wiped with the session data. A fresh set is built on every read, so
     * callers may modify it without affecting later reads.
     */
    val pelroliaConfigKeys: HashSet<String>
        get() {
            val existingKeysSet = HashSet<String>()
            existingKeysSet.add(Key.KEY_PELROLIA_COUNTRY_NAME)
            existingKeysSet.add(Key.KEY_PELROLIA_COUNTRY_CODE)
            existingKeysSet.add(Key.KEY_PELROLIA_COUNTRY_NAME_AR)
            existingKeysSet.add(Key.KEY_BASE_URL)
            existingKeysSet.add(Key.KEY_PELROLIA_COUNTRY_CURRENCY)
            existingKeysSet.add(Key.KEY_APP_LANGUAGE)
            existingKeysSet.add(Key.KEY_CHANNEL)
            existingKeysSet.add(Key.KEY_BRAND_NAME)
            return existingKeysSet
        }

    /**
     * Keys used for storing preference values.
     */
    object Key {
        const val KEY_ACCESS_TOKEN = "accessToken"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_PELROLIA_COUNTRY_NAME = "COUNTRY_NAME"
        const val KEY_PELROLIA_COUNTRY_NAME_AR = "COUNTRY_NAME_AR"
        const val KEY_ADP_TOKEN = "adpToken"
        const val KEY_PELROLIA_IS_PROD = "IS_PROD"

        const val KEY_BASE_URL = "BASE_URL"
        const val KEY_PELROLIA_COUNTRY_CODE = "defaultCCode"
        const val KEY_PELROLIA_COUNTRY_CURRENCY = "Currency"
        const val KEY_PELROLIA_REFRESH_TOKEN = "refreshToken"
        const val KEY_PELROLIA_CLIENT_ID = "clientId"
        const val KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE"
        const val KEY_TIME_STAMP = "TIME_STAMP"
        const val KEY_HASH_KEY = "HASH_KEY"
        const val KEY_SALT_KEY = "SALT_KEY"
        const val KEY_CHANNEL = "CHANNEL"
        const val KEY_BRAND_NAME = "BRAND_NAME"
        const val KEY_BENEFITS_LIST = "benefits_list"
        const val KEY_ACTIVATE_AMR_BOTTOM_SHEET_COUNT = "maxPopupCounter"
        const val KEY_CURRENT_ACTIVATE_AMR_BOTTOM_SHEET_COUNT = "currentPopupCounter"
        const val KEY_BENEFITS_LIST_AT_LOGIN = "benefits_list_at_login"
        const val KEY_LOGIN_BUTTON_TEXT = "loginButtonText"
        const val KEY_LOGIN_TITLE_TEXT = "loginTitleText"
        const val KEY_EXIST_PROFILE_TEXT = "existProfileText"
        const val KEY_QUICK_LOGIN_TEXT = "quickLoginText"
        const val KEY_QUICK_LOGIN_CTA_CONTINUE_TEXT = "quickLoginCTAContinue"
        const val KEY_QUICK_LOGIN_TILTE_CONSENT_TEXT = "quickLoginTilte"
        const val KEY_CTA_OTHEROPTION_CONSENT_TEXT = "ctaotherOption"
        const val KEY_TNC_CONSENT_TEXT = "tncConsent"
        const val KEY_OFFER_UPDATE_CONSENT_TEXT = "offerUpdateConsent"
        const val KEY_TNC_DEFAULT_CHECK = "tncConsentDefaultChecked"

        const val KEY_IMAGE_BASE_URL = "imageBaseUrl"
        const val KEY_IMAGE_SAS_TOKEN = "imageSasToken"
        const val KEY_OFFER_UPDATE_CONSENT_DEFAULT_CHECKED = "offerUpdateConsentDefaultChecked"
        const val KEY_MANAGE_ACCOUNT_URL = "manageAccountUrl"
        const val KEY_PARTNER_BRAND_URL = "partnerBrandUrl"


    }

    /**
     * Clears all preferences except those related to pelrolia configuration.
     */
    fun clearAllPreferences() {

        val existingKeysSet = pelroliaConfigKeys
        // Removes every stored key except those returned by pelroliaConfigKeys, so country, base
        // URL, language, channel and brand survive a clear while tokens, device ID, counters and
        // cached config texts are dropped. The cast assumes the map returned by `all` is a
        // HashMap, and `!!` after edit() means this throws if the preferences were never
        // initialised. Each removal is applied separately rather than in one batched edit.
        for (item in (preferences?.all as HashMap<String, *>).entries) {
            if (!existingKeysSet.contains(item.key)) {
                preferences?.edit()!!.remove(item.key).apply()
            }
        }
    }

    /**
     * Saves an integer value to SharedPreferences with the given key.
     */
    private fun saveInPreference(key: String, value: Int) {
        // All three savers use `?.`, so before initialisation they silently store nothing.
        preferences?.edit()?.putInt(key, value)?.apply()

    }

    /**
     * Saves a string value to SharedPreferences with the given key.
     */
    private fun saveInPreference(key: String, value: String) {
        preferences?.edit()?.putString(key, value)?.apply()

    }

    /**
     * Saves a boolean value to SharedPreferences with the given key.
     */
    private fun saveInPreference(key: String, value: Boolean) {
        preferences?.edit()?.putBoolean(key, value)?.apply()

    }


    /**
     * Saves a time stamp value.
     */
    fun saveTimeStamp(timeStamp: String) {
        saveInPreference(Key.KEY_TIME_STAMP, timeStamp)
    }

    /**
     * Saves a access token value.
     */
    fun saveAccessToken(accessToken: String) {
        saveInPreference(Key.KEY_ACCESS_TOKEN, accessToken)
    }


    /**
     * Saves a Hash Key value.
     */
    fun saveHashKey(key: String) {
        saveInPreference(Key.KEY_HASH_KEY, key)
    }

    /**
     * Saves a Salt Key value.
     */
    fun saveSaltKey(key: String) {
        saveInPreference(Key.KEY_SALT_KEY, key)
    }

    /**
     * Saves a refresh token value.
     */
    fun saveRefreshToken(refreshToken: String) {
        saveInPreference(Key.KEY_PELROLIA_REFRESH_TOKEN, refreshToken)
    }

    /**
     * Saves country's name value.
     */
    fun saveCountryName(countryName: String) {
        saveInPreference(Key.KEY_PELROLIA_COUNTRY_NAME, countryName)
    }
    /**
     * Saves country's Arabic name value.
     */

    fun saveCountryNameAr(countryName: String) {
        saveInPreference(Key.KEY_PELROLIA_COUNTRY_NAME_AR, countryName)
    }

    /**
     * Saves country's code value.
     */
    fun saveCountryCode(countryCode: String) {
        saveInPreference(Key.KEY_PELROLIA_COUNTRY_CODE, countryCode)
    }


    /**
     * Saves device ID value.
     */
    fun saveDeviceId(deviceId: String) {
        saveInPreference(Key.KEY_DEVICE_ID, deviceId)
    }

    /**
     * Saves client ID value.
     */
    fun saveClientId(clientId: String) {
        saveInPreference(Key.KEY_PELROLIA_CLIENT_ID, clientId)
    }

    /**
     * Saves language preference value.
     */
    fun setLanguage(lang: String) {
        saveInPreference(Key.KEY_APP_LANGUAGE, lang)
    }

    /**
     * Saves the base URL value.
     */
    fun saveBaseUrl(baseUrl: String) {

        saveInPreference(Key.KEY_BASE_URL, baseUrl)
    }

    /**
     * Saves the ADPToken.
     */
    fun saveADPToken(token: String) {
        saveInPreference(Key.KEY_ADP_TOKEN, token)
    }


    /**
     * Saves  channel to SharedPreferences.
     */
    fun saveChannel(channel: String) {
        saveInPreference(Key.KEY_CHANNEL, channel)

    }
    /**
     * Saves  brandName to SharedPreferences.
     */
    fun saveBrandName(brandName: String) {
        saveInPreference(Key.KEY_BRAND_NAME, brandName)
    }

    /**
     * Saves the production environment setting.
     */
    fun saveIsProdEnv(isProd: Boolean) {
        saveInPreference(Key.KEY_PELROLIA_IS_PROD, isProd)
    }

    /**
     * Retrieves the applications language from shared preferences.
     * Defaults to "En" if not set.
     * @return The languages name as a String.
     */
    @get:JvmName("languageValue")
    @set:JvmName("languageAssign")
    var language: String
        get() = preferences?.getString(Key.KEY_APP_LANGUAGE, "En")!!
        set(value) = setLanguage(value)

    fun getLanguage(): String = language

    @get:JvmName("accessTokenValue")
    val accessToken: String?
        get() = getAccessToken()

    @get:JvmName("deviceIdValue")
    val deviceId: String
        get() = getDeviceId()

    @get:JvmName("clientIdValue")
    val clientId: String
        get() = getClientId()

    @get:JvmName("timeStampValue")
    val timeStamp: String
        get() = getTimeStamp()

    @get:JvmName("saltKeyValue")
    val saltKey: String
        get() = getSaltKey()

    @get:JvmName("hashKeyValue")
    val hashKey: String
        get() = getHashKey()

    @get:JvmName("partnerBrandUrlValue")
    val partnerBrandUrl: String
        get() = getPartnerBrandUrl()

    fun isArabic(): Boolean {
        // Only "ar", ignoring case, counts as Arabic. Text selection elsewhere uses the opposite
        // test (anything not "en" is Arabic), so the two can disagree for other codes.
        return language.equals("ar", ignoreCase = true)
    }


    /**
     * Saves activate amr bottom sheet count to SharedPreferences.
     */
    private fun saveActivateAmrBottomsheetCount(maxPopupCounter: Int) {
        preferences?.edit()?.putInt(
            Key.KEY_ACTIVATE_AMR_BOTTOM_SHEET_COUNT,
            maxPopupCounter
        )?.apply()

    }

    /**
     * Increments the count of activate AMR bottom sheet in the application.
     */
    fun incrementActivateBottomsheet() {
        // Reads the current count and writes it back plus one, for example 2 becomes 3. The read
        // and the write are two separate steps, and the read does not reach the maximum stored by
        // saveConfigData.
        var maxCount = currentActivateBottomsheetCount
        preferences?.edit()?.putInt(
            Key.KEY_CURRENT_ACTIVATE_AMR_BOTTOM_SHEET_COUNT,
            ++maxCount
        )?.apply()
    }

    /**
     * Resets the count of active AMR bottom sheet in the application.
     */
    fun resetActiveBottomSheetCount() {
        // Only the shown-count is reset. The maximum set by config stays as it is.
        saveInPreference(Key.KEY_CURRENT_ACTIVATE_AMR_BOTTOM_SHEET_COUNT, 0)

    }

    /**
     * Determines whether to show the activate bottom sheet.
     *
     * @return Boolean value indicating whether to show the activate bottom sheet.
     */
    fun shouldShowActivateBottomsheet(): Boolean {
        // Shows the sheet while the shown-count is below the configured maximum. For example, with
        // max 3 it shows at counts 0, 1 and 2 and stops at 3. Before saveConfigData stores a
        // maximum, both values default to 0, so the sheet is never shown.
        val maxPopupCount = activateAmrBottomsheetCount
        val currentPopUpCount = currentActivateBottomsheetCount
        return currentPopUpCount < maxPopupCount
    }

    /**
     * Retrieves the maximum number of times the AMR bottom sheet can be shown.
     *
     * @return Int value representing the maximum count of activate AMR bottom sheet.
     */
    private val activateAmrBottomsheetCount: Int
        get() {
            // Defaults to 0 both when the key is absent and when preferences are null, which keeps
            // shouldShowActivateBottomsheet false.
            return preferences?.getInt(Key.KEY_ACTIVATE_AMR_BOTTOM_SHEET_COUNT, 0) ?: 0
        }

    /**
     * Retrieves the current number of times the AMR bottom sheet has been shown.
     *
     * @return Int value representing the current count of activate AMR bottom sheet.
     */
    private val currentActivateBottomsheetCount: Int
        get() {
            return preferences?.getInt(
                Key.KEY_CURRENT_ACTIVATE_AMR_BOTTOM_SHEET_COUNT,
                0
            ) ?: 0
        }

    /**
     * Saves the list of benefits to preferences as a JSON string.
     *
     * @param benefits List of `Benefit` objects to be saved.
     */
    private fun saveBenefitsList(benefits: List<ConfigResponse.Benefit>?) {
        // Convert list to JSON string
        val gson = Gson()
        // A null list serialises to the JSON text "null".
        val benefitsJson = gson.toJson(benefits)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_BENEFITS_LIST, benefitsJson).apply()
    }

    /**
     * Retrieves the list of benefits from preferences.
     *
     * @return List of `Benefit` objects.
     */
    fun getBenefitsList(): List<ConfigResponse.Benefit> {
        val gson = Gson()
        // Retrieve JSON string from preferences
        val benefitsJson = preferences!!.getString(Key.KEY_BENEFITS_LIST, null)
        // Convert JSON string to list of Benefit objects
        val type = object : TypeToken<List<ConfigResponse.Benefit>>() {}.type
        // When nothing has been stored (or "null" was), Gson returns null: the list is then empty.
        return gson.fromJson<List<ConfigResponse.Benefit>?>(benefitsJson, type) ?: emptyList()
    }

    /**
     * Saves the list of benefits at login.
     *
     * @param benefits List of `BenefitAtLogin` objects.
     */
    private fun saveBenefitsListAtLogin(benefits: List<ConfigResponse.BenefitAtLogin>?) {
        // Convert list to JSON string

        val gson = Gson()
        val benefitsJson = gson.toJson(benefits)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_BENEFITS_LIST_AT_LOGIN, benefitsJson).apply()
    }

    /**
     * Retrieves the list of benefits at login.
     *
     * @return List of `BenefitAtLogin` objects.
     */
    fun getBenefitsListAtLogin(): List<ConfigResponse.BenefitAtLogin> {
        val gson = Gson()
        // Retrieve JSON string from preferences
        val benefitsJson = preferences!!.getString(Key.KEY_BENEFITS_LIST_AT_LOGIN, null)
        // Convert JSON string to list of Benefit objects
        val type = object : TypeToken<List<ConfigResponse.BenefitAtLogin>>() {}.type
        // Same as getBenefitsList: if the key is absent, Gson returns null here, and the list is empty.
        return gson.fromJson<List<ConfigResponse.BenefitAtLogin>?>(benefitsJson, type) ?: emptyList()
    }

    /**
     * Saves the AMR login button text.
     *
     * @param loginButtonText LanguageText object containing the button text.
     */
    private fun saveLoginButtonText(loginButtonText: ConfigResponse.LanguageText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(loginButtonText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_LOGIN_BUTTON_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the login title text.
     *
     * @param loginTitleText LanguageText object containing the title text.
     */
    private fun saveLoginTitleText(loginTitleText: ConfigResponse.LanguageText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(loginTitleText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_LOGIN_TITLE_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the quick login title consent text.
     *
     * @param quickLoginTilteConsentText ConsentText object with quick login title consent details.
     */
    private fun savequickLoginTilteConsent(quickLoginTilteConsentText: ConfigResponse.ConsentText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(quickLoginTilteConsentText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_QUICK_LOGIN_TILTE_CONSENT_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the existing profile consent text.
     *
     * @param existProfileText ConsentText object containing consent details for existing profiles.
     */
    private fun saveExistProfileConsent(existProfileText: ConfigResponse.ConsentText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(existProfileText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_EXIST_PROFILE_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the quick login consent text.
     *
     * @param quickLoginText ConsentText object containing quick login consent details.
     */
    private fun savequickLoginConsent(quickLoginText: ConfigResponse.ConsentText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(quickLoginText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_QUICK_LOGIN_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the quick login CTA continue consent text.
     *
     * @param quickLoginCTAContinueConsentText ConsentText object with quick login CTA continue consent details.
     */
    private fun savequickLoginCTAContinueConsent(quickLoginCTAContinueConsentText: ConfigResponse.ConsentText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(quickLoginCTAContinueConsentText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_QUICK_LOGIN_CTA_CONTINUE_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the CTA "Other Option" consent text.
     *
     * @param CTAotherOptionConsentText ConsentText object containing CTA "Other Option" consent details.
     */
    private fun saveCTAotherOptionConsent(CTAotherOptionConsentText: ConfigResponse.ConsentText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(CTAotherOptionConsentText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_CTA_OTHEROPTION_CONSENT_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the terms and conditions consent text.
     * @param tNCConsentText ConsentText object containing terms and conditions consent details.
     */
    private fun saveTNCConsent(tNCConsentText: ConfigResponse.ConsentText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(tNCConsentText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_TNC_CONSENT_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the offer update consent text.
     * @param offerUpdateConsentText ConsentText object containing offer update consent details.
     */
    private fun saveOfferUpdateConsent(offerUpdateConsentText: ConfigResponse.ConsentText?) {

        val gson = Gson()
        // Convert to JSON string
        val benefitsJson = gson.toJson(offerUpdateConsentText)
        // Save the JSON string in preferences
        preferences!!.edit().putString(Key.KEY_OFFER_UPDATE_CONSENT_TEXT, benefitsJson).apply()
    }

    /**
     * Saves the configuration data to preferences.
     * @param configResponse ConfigResponse object containing all configuration data.
     */
    fun saveConfigData(configResponse: ConfigResponse) {
        // Writes each config field under its own key. Every text object is stored as JSON, so a
        // null field is stored as the string "null" and later reads back as a null object, which
        // the getters turn into an empty string.
        saveBenefitsList(configResponse.amrBenifits)

        saveActivateAmrBottomsheetCount(configResponse.maxPopupCounter)

        saveBenefitsListAtLogin(configResponse.amrBenefitsAtLogin)

        saveLoginButtonText(configResponse.amrLoginButtonText)

        saveLoginTitleText(configResponse.amrPwrdText)

        savequickLoginTilteConsent(configResponse.quickLoginTilte)

        saveExistProfileConsent(configResponse.existProfileText)

        savequickLoginConsent(configResponse.quickLoginText)

        savequickLoginCTAContinueConsent(configResponse.quickLoginCTAContinue)

        saveCTAotherOptionConsent(configResponse.CTAotherOption)

        saveTNCConsent(configResponse.tncConsent)

        saveOfferUpdateConsent(configResponse.offerAndUpdateConsent)

        saveImageBaseUrl(configResponse.imageBaseUrl.checkURLforBackSlash())

        // For example, "sv=1&sig=x" is stored as "?sv=1&sig=x", so the token can be appended
        // directly after an image path. An empty token is stored as "?".
        saveImageSasToken(configResponse.imageSasToken.checkURLforQueryParam())

        // Reads defaultChecked straight from tncConsent and offerAndUpdateConsent, so these two
        // objects must be present in the response even though their texts are saved through
        // nullable parameters.
        saveData(Key.KEY_TNC_DEFAULT_CHECK, configResponse.tncConsent.defaultChecked)
        saveData(
            Key.KEY_OFFER_UPDATE_CONSENT_DEFAULT_CHECKED,
            configResponse.offerAndUpdateConsent.defaultChecked
        )

        // Both URLs are stored unchanged, with no slash or query normalisation.
        saveManageAccountUrl(configResponse.manageAmrAccUrl)
        savePartnerBrandUrl(configResponse.partnerBrandUrl)

    }

    /**
     * Saves a boolean value to SharedPreferences with the given key.
     *
     * @param key The preference key to store the value.
     * @param value The boolean value to be saved.
     */
    private fun saveData(key: String, value: Boolean) {
        // Unlike saveInPreference, this uses `!!` and throws if the preferences were never
        // initialised.
        preferences!!.edit().putBoolean(key, value).apply()
    }

    /**
     * Saves a string value to SharedPreferences with the given key.
     *
     * @param key The preference key to store the value.
     * @param value The String value to be saved.
     */
    private fun saveData(key: String, value: String) {
        // Throws under the same condition as the Boolean overload.
        preferences!!.edit().putString(key, value).apply()
    }

    /**
     * Retrieves the ADP token.
     *
     * @return The ADP token as a String.
     */
    fun getADPToken(): String {
        // Returns "" both when the key is missing and when the preferences are uninitialised.
        return preferences?.getString(Key.KEY_ADP_TOKEN, "") ?: ""
    }

    /**
     * Retrieves the access token.
     *
     * @return The access token as a String.
     */
    fun getAccessToken(): String? {
        // Returns "" when the key is missing, but null when the preferences are uninitialised,
        // because there is no elvis fallback here.
        return preferences?.getString(Key.KEY_ACCESS_TOKEN, "")
    }

    /**
     * Retrieves the base URL.
     *
     * @return The base URL as a String.
     */
    fun getBaseUrl(): String {
        // `!!` throws if the preferences are uninitialised; a missing key gives "".
        return preferences?.getString(Key.KEY_BASE_URL, "")!!
    }

    /**
     * Retrieves the brand name.
     *
     * @return The brand name as a String.
     */
    fun getBrandName(): String {
        return preferences?.getString(Key.KEY_BRAND_NAME, "") ?: ""
    }

    /**
     * Retrieves the CTAotherOptionConsentText.
     *
     * @return The CTAotherOptionConsentText in the selected language, or an empty string if not available.
     */
    fun getCTAotherOptionConsentText(): String {

        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_CTA_OTHEROPTION_CONSENT_TEXT, null)

        val type = object : TypeToken<ConfigResponse.ConsentText>() {}.type
        // The `gson` and `type` values above are not used by this parse. A missing key gives null
        // JSON, which parses to null, so the method returns "".
        val data = Gson().fromJson<ConfigResponse.ConsentText?>(benefitsJson, ConfigResponse.ConsentText::class.java)


        return data?.let {
            // "en", ignoring case, picks English; any other language picks Arabic.
            if (language.equals("en", ignoreCase = true)) it.en else it.ar
        } ?: ""

    }


    /**
     * Retrieves the channel name.
     *
     * @return The channel name as a String.
     */
    fun getChannel(): String {
        return preferences?.getString(Key.KEY_CHANNEL, "") ?: ""
    }

    /**
     * Retrieves the client ID.
     *
     * @return The client ID as a String.
     */
    fun getClientId(): String {
        return preferences?.getString(Key.KEY_PELROLIA_CLIENT_ID, "") ?: ""
    }

    fun getCountryArName(): String? {
        // Nullable result: null when the preferences are uninitialised, "" when the key is absent.
        return preferences?.getString(Key.KEY_PELROLIA_COUNTRY_NAME_AR, "")
    }

    fun getCountryName(): String {
        // `!!` throws if the preferences are uninitialised; a missing key gives "".
        return preferences?.getString(Key.KEY_PELROLIA_COUNTRY_NAME, "")!!
    }
    /**
     * Fetches the device ID.
     *
     * @return The device ID as a String.
     */
    fun getDeviceId(): String {
        return preferences?.getString(Key.KEY_DEVICE_ID, "") ?: ""
    }

    /**
     * Retrieves the existing profile consent text from preferences.
     *
     * This function parses the JSON string that represents the existing profile consent text.
     * If the text corresponds to the English language, it returns the English version;
     * otherwise, it returns the Arabic version. If no text is found, an empty string is returned.
     *
     * @return A String representing the existing profile consent text or an empty string if not available.
     */
    fun getExistProfileConsentText(): String {
        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_EXIST_PROFILE_TEXT, null)

        val type = object : TypeToken<ConfigResponse.ConsentText>() {}.type
        // Parses the cached JSON as it was stored by saveExistProfileConsent. A missing key yields
        // null and then an empty string.
        val data = Gson().fromJson<ConfigResponse.ConsentText?>(benefitsJson, ConfigResponse.ConsentText::class.java)


        return data?.let {
            if (language.equals("en", ignoreCase = true)) it.en else it.ar
        } ?: ""
    }

    /**
     * Fetches the hash key.
     *
     * @return The HASH key as a String.
     */
    fun getHashKey(): String {
        return preferences?.getString(Key.KEY_HASH_KEY, "") ?: ""
    }

    fun getImageBaseUrl(): String {
        return preferences?.getString(Key.KEY_IMAGE_BASE_URL, "") ?: ""
    }

    fun getImageSasToken(): String {
        return preferences?.getString(Key.KEY_IMAGE_SAS_TOKEN, "") ?: ""
    }

    /**
     * Gets the production environment setting from SharedPreferences.
     *
     * @return The boolean value indicating the production environment setting.
     */
    fun getIsProdEnv(): Boolean {
        // Defaults to false, meaning non-production, both when the key is absent and when the
        // preferences are uninitialised.
        return preferences?.getBoolean(Key.KEY_PELROLIA_IS_PROD, false) ?: false
    }

    /**
     * Retrieves the login button text.
     *
     * @return The login button text in the selected language as a String.
     */
    fun getLoginButtonText(): String {
        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_LOGIN_BUTTON_TEXT, null)

        val type = object : TypeToken<ConfigResponse.LanguageText>() {}.type
        // Parses as LanguageText, matching how saveLoginButtonText stored it. Parsing it as
        // ConsentText would not match the stored type.
        val data = Gson().fromJson<ConfigResponse.LanguageText?>(benefitsJson, ConfigResponse.LanguageText::class.java)


        return getLanguageSelectedText(data)
    }

    /**
     * Retrieves the login title text.
     *
     * @return The login title text in the selected language as a String.
     */
    fun getLoginTitleText(): String {
        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_LOGIN_TITLE_TEXT, null)

        val type = object : TypeToken<ConfigResponse.LanguageText>() {}.type
        // Stored by saveLoginTitleText from the amrPwrdText field of the config response.
        val data = Gson().fromJson<ConfigResponse.LanguageText?>(benefitsJson, ConfigResponse.LanguageText::class.java)


        return getLanguageSelectedText(data)
    }

    /**
     * Saves the base URL for images.
     *
     * @param imageBaseUrl The image base URL to be saved.
     */
    private fun saveImageBaseUrl(imageBaseUrl: String) {

        saveInPreference(Key.KEY_IMAGE_BASE_URL, imageBaseUrl)
    }

    /**
     * Saves the SAS token appended to image URLs.
     *
     * @param imageSasToken The image SAS token to be saved.
     */
    private fun saveImageSasToken(imageSasToken: String) {

        saveInPreference(Key.KEY_IMAGE_SAS_TOKEN, imageSasToken)
    }

    /**
     * Saves the URL for managing account settings.
     *
     * @param manageAccountUrl The URL for managing account settings to be saved.
     */
    private fun saveManageAccountUrl(manageAccountUrl: String) {

        saveInPreference(Key.KEY_MANAGE_ACCOUNT_URL, manageAccountUrl)
    }

    /**
     * Saves the URL for accessing partner brand.
     *
     * @param partnerUrl The URL for partner brand to be saved.
     */
    private fun savePartnerBrandUrl(partnerUrl: String) {

        saveInPreference(Key.KEY_PARTNER_BRAND_URL, partnerUrl)
    }

    /**
     * Retrieves the URL for managing account.
     *
     * @return The URL as a String. Returns an empty string if the key is not found.
     */
    fun getManageAccountUrl(): String {
        return preferences?.getString(Key.KEY_MANAGE_ACCOUNT_URL, "") ?: ""
    }

    /**
     * Retrieves the offer update consent text from preferences.
     *
     * This function parses the JSON string that represents the offer update consent text.
     * If the text corresponds to the English language, it returns the English version;
     * otherwise, it returns the Arabic version. If no text is found, an empty string is returned.
     *
     * @return A String representing the offer update consent text or an empty string if not available.
     */
    fun getOfferUpdateConsentText(): String {

        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_OFFER_UPDATE_CONSENT_TEXT, null)

        val type = object : TypeToken<ConfigResponse.ConsentText>() {}.type
        // A missing key or a stored "null" both end in an empty string.
        val data = Gson().fromJson<ConfigResponse.ConsentText?>(benefitsJson, ConfigResponse.ConsentText::class.java)


        return data?.let {
            if (language.equals("en", ignoreCase = true)) it.en else it.ar
        } ?: ""
    }

    fun getOfferUpdateDefaultCheck(): Boolean {
        // `!!` throws if the preferences were never initialised. When the key is absent, this
        // defaults to unchecked.
        return preferences!!.getBoolean(Key.KEY_OFFER_UPDATE_CONSENT_DEFAULT_CHECKED, false)
    }

    /**
     * Retrieves the URL for accessing partner brand.
     *
     * @return The URL as a String. Returns an empty string if the key is not found.
     */
    fun getPartnerBrandUrl(): String {
        return preferences?.getString(Key.KEY_PARTNER_BRAND_URL, "") ?: ""
    }

    /**
     * Retrieves the quick login CTA continue consent text from preferences.
     *
     * This function parses the JSON string that represents the quick login CTA continue consent text.
     * If the text corresponds to the English language, it returns the English version;
     * otherwise, it returns the Arabic version. If no text is found, an empty string is returned.
     *
     * @return A String representing the quick login CTA continue consent text or an empty string if not available.
     */
    fun getQuickLoginCTAContinueConsentText(): String {

        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_QUICK_LOGIN_CTA_CONTINUE_TEXT, null)

        val type = object : TypeToken<ConfigResponse.ConsentText>() {}.type
        val data = Gson().fromJson<ConfigResponse.ConsentText?>(benefitsJson, ConfigResponse.ConsentText::class.java)


        return data?.let {
            if (language.equals("en", ignoreCase = true)) it.en else it.ar
        } ?: ""
    }

    /**
     * Retrieves the quick login consent text from preferences.
     *
     * This function parses the JSON string that represents the quick login consent text.
     * If the text corresponds to the English language, it returns the English version;
     * otherwise, it returns the Arabic version. If no text is found, an empty string is returned.
     *
     * @return A String representing the quick login consent text or an empty string if not available.
     */
    fun getQuickLoginConsentText(): String {
        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_QUICK_LOGIN_TEXT, null)

        val type = object : TypeToken<ConfigResponse.ConsentText>() {}.type
        val data = Gson().fromJson<ConfigResponse.ConsentText?>(benefitsJson, ConfigResponse.ConsentText::class.java)


        return data?.let {
            if (language.equals("en", ignoreCase = true)) it.en else it.ar
        } ?: ""
    }

    fun getQuickLoginTilteConsentText(): String {

        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_QUICK_LOGIN_TILTE_CONSENT_TEXT, null)

        val type = object : TypeToken<ConfigResponse.ConsentText>() {}.type
        val data = Gson().fromJson<ConfigResponse.ConsentText?>(benefitsJson, ConfigResponse.ConsentText::class.java)


        return data?.let {
            if (language.equals("en", ignoreCase = true)) it.en else it.ar
        } ?: ""
    }

    /**
     * Retrieves the refresh token.
     *
     * @return The refresh token as a String. Returns an empty string if the key is not found.
     */
    fun getRefreshToken(): String? {
        // Nullable result like getAccessToken: "" when the key is absent, null when the
        // preferences are uninitialised.
        return preferences?.getString(Key.KEY_PELROLIA_REFRESH_TOKEN, "")
    }

    /**
     * Retrieves the salt key.
     *
     * @return The salt key as a String. Returns an empty string if the key is not found.
     */
    fun getSaltKey(): String {
        return preferences?.getString(Key.KEY_SALT_KEY, "") ?: ""
    }

    /**
     * Retrieves the terms and conditions consent text from preferences.
     *
     * This function parses the JSON string that represents the terms and conditions consent text.
     * If the text corresponds to the English language, it returns the English version;
     * otherwise, it returns the Arabic version. If no text is found, an empty string is returned.
     *
     * @return A String representing the terms and conditions consent text or an empty string if not available.
     */
    fun getTNCConsentText(): String {
        val gson = Gson()
        val benefitsJson = preferences!!.getString(Key.KEY_TNC_CONSENT_TEXT, null)

        val type = object : TypeToken<ConfigResponse.ConsentText>() {}.type
        val data = Gson().fromJson<ConfigResponse.ConsentText?>(benefitsJson, ConfigResponse.ConsentText::class.java)


        return data?.let {
            if (language.equals("en", ignoreCase = true)) it.en else it.ar
        } ?: ""
    }

    fun getTermsDefaultCheck(): Boolean {
        // Defaults to unchecked until saveConfigData has stored the config value.
        return preferences!!.getBoolean(Key.KEY_TNC_DEFAULT_CHECK, false)
    }

    fun getTimeStamp(): String {
        return preferences?.getString(Key.KEY_TIME_STAMP, "") ?: ""
    }

    /**
     * Ensures the token starts with a "?". If it does not, a "?" is prepended.
     *
     * @return The token with a leading "?" as a String.
     */
    private fun String.checkURLforQueryParam(): String {
        // Leaves a token that already starts with "?" as it is, so applying this twice never gives
        // "??".
        return if (this.startsWith("?")) {
            this
        } else {
            "?" + this
        }

    }

    /**
     * Ensures the URL ends with a slash. If it does not, a slash is added.
     *
     * @return The URL with an ensured slash suffix as a String.
     */
    private fun String.checkURLforBackSlash(): String {
        // Leaves a URL that already ends with "/" as it is, so applying this twice never gives
        // "//".
        return if (this.endsWith("/")) {
            this
        } else {
            "$this/"

        }
    }

    /**
     * Helper function to select the appropriate language text based on the selected language.
     *
     * This method checks the application's current language setting. If the language is set to "en" (English),
     * it retrieves the text corresponding to the English language from the provided LanguageText object.
     * Otherwise, it retrieves the text for Arabic ("ar").
     *
     * @param text A nullable LanguageText object that contains language-specific text.
     * @return A String containing the text in the selected language or an empty string if no text is found.
     */
    private fun getLanguageSelectedText(text: ConfigResponse.LanguageText?): String {

        // Any language other than "en", compared ignoring case, selects the Arabic text. With the
        // default "En" this gives English; a stored "fr" would give Arabic. A null object yields
        // an empty string.
        return text?.let {
            (if (language.equals("en", ignoreCase = true)) it.en else it.ar)
        } ?: ""


    }


}
