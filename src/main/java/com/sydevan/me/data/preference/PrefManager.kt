/*
 * Wraps one SharedPreferences file behind a process-wide singleton and, when the file is first
 * opened, hands it to the API library's CountryPrefManager. Writes go through apply(), so they
 * show in reads at once and reach disk in the background. Objects are stored as Gson JSON strings
 * and read back through readJson, which returns null for a missing, empty or unparsable entry.
 * Many public members are aliases that read or write the same key, and the companion's helpers
 * always go through getInstance(). logoutAll removes a fixed list of session keys, and
 * clearPreferences removes everything except the config keys and any extra keys the caller names.
 */
package com.sydevan.me.data.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sydevan.me.App
import com.sydevan.me.data.model.MultiProfileData
import com.sydevan.me.data.model.address_options.BuildingVillaAddressType
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.config.AbTestConfig
import com.torlevex.api.model.config.AddressTypeConfig
import com.torlevex.api.model.config.AdvanceOrderLabelResponse
import com.torlevex.api.model.config.AdvanceOrderServiceStatus
import com.torlevex.api.model.config.ConfigModel
import com.torlevex.api.model.config.CountryConstants
import com.torlevex.api.model.config.CountrySpecificValidation
import com.torlevex.api.model.config.CouponReasons
import com.torlevex.api.model.config.GoGreenOptions
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import com.torlevex.api.model.marketing_consent.MarketingConsent
import com.torlevex.api.model.onboarding.UserModel
import com.torlevex.api.model.promotions.Deal
import com.torlevex.preference.CountryPrefManager
import com.torlevex.sociallogin.model.SocialLoginRequest
import lib.common.shared.support.core.internal.CountryConfigTask
import lib.common.shared.support.core.internal.FcmCacheClearTask
import java.util.Locale

/**
 * The app's settings and session, kept in one SharedPreferences file. The country config pushed by
 * the server is written into it key by key (see putConfigForCountry); the user, the cart, the
 * coupon and the chosen address are kept here between launches.
 */
class PrefManager private constructor(context: Context) {

    enum class ChangeInPreference {
        CHANGE_IN_COUNTRY_DATA,
        SIDE_MENU_VERIFY_NUMBER
    }

    /**
     * MODE_PRIVATE limits the file to this app. The three fields below and getPreferences() all
     * return this same object, so a write made through any of them is seen by all the others.
     */
    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    @JvmField
    val prefs: SharedPreferences = preferences

    @JvmField
    val sharedPreferences: SharedPreferences = preferences

    fun getPreferences(): SharedPreferences = preferences

    /** The app's own preferences (this object), as the cache-clear commands name them. */
    val appPrefs: PrefManager
        get() = this

    /** Posts the name of a ChangeInPreference when country data or the number check changes. */
    @JvmField
    var prefChangeLiveData: MutableLiveData<String>? = MutableLiveData()

    /** Posts "AMR_STATUS_CHANGES" once the login-service flags of a new config are stored. */
    @JvmField
    var amrLiveData: MutableLiveData<Event<String>>? = MutableLiveData()

    /** Message handed from the onboarding screen to the next one; kept in memory only. */
    @JvmField
    var messageEvent: Any? = null

    /**
     * One Gson instance reused for every saveObject and readJson call; a Gson instance can be
     * shared between threads.
     */
    private val gson = Gson()

    // ---- plain values -------------------------------------------------------------------------

    fun saveString(value: String?, key: String) {
        // apply() updates the in-memory map at once and writes to disk later. A null value removes
        // the key, as SharedPreferences.Editor.putString does.
        preferences.edit().putString(key, value).apply()
    }

    fun putString(value: String?, key: String) = saveString(value, key)

    fun saveInt(value: Int, key: String) {
        preferences.edit().putInt(key, value).apply()
    }

    fun putInt(value: Int, key: String) = saveInt(value, key)

    fun saveBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) = saveBoolean(key, value)

    /** Stores any object as JSON under key; null removes the key. */
    fun saveObject(value: Any?, key: String) {
        // The key is removed rather than storing the text null, so readJson then sees an absent
        // key and returns null.
        if (value == null) preferences.edit().remove(key).apply()
        else preferences.edit().putString(key, gson.toJson(value)).apply()
    }

    fun loyaltyCouponInfo(value: Any?, key: String) = saveObject(value, key)

    /**
     * Returns default when the key is missing; the elvis only covers the nullable type that
     * getString declares.
     */
    private fun string(key: String, default: String = ""): String =
        preferences.getString(key, default) ?: default

    /**
     * reified T lets the anonymous TypeToken capture the full generic type, such as
     * List<CountrySpecificValidation>. Gson then builds elements of that class instead of generic
     * maps.
     */
    private inline fun <reified T> readJson(key: String): T? {
        val json = preferences.getString(key, null)
        // A missing key and an empty string both give null, so callers never get a parse error for
        // either.
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<T>(json, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    // ---- language and country ------------------------------------------------------------------

    @get:JvmName("languageValue")
    val language: String
        get() = savedLanguage()

    @JvmName("languageOf")
    fun getLanguage(): String = savedLanguage()

    /**
     * Lower-cases with Locale.ROOT so the result does not depend on the device locale; the "En"
     * fallback becomes "en".
     */
    @get:JvmName("languageCodeValue")
    val languageCode: String
        get() = savedLanguage().lowercase(Locale.ROOT)

    /**
     * A null language removes the key, after which every reader falls back to "En".
     */
    fun setLanguage(language: String?) {
        saveString(language, KEY_LANGUAGE)
    }

    fun getCurrentLanguage(): String = savedLanguage()

    fun getPreferredLanguage(): String = savedLanguage()

    @JvmName("isArabicOf")
    fun isArabic(): Boolean = isArabicLanguage()

    fun isArabicSelected(): Boolean = isArabicLanguage()

    /**
     * Case-insensitive; it is also true for the "En" fallback when no language is stored.
     */
    fun isEnglishLanguage(): Boolean = savedLanguage().equals("En", true)

    @get:JvmName("countryValue")
    val country: String
        get() = savedCountry()

    /**
     * Returns the stored country key, not the phone dial code; the dial code comes from
     * getDialCode or getUserPhoneCode.
     */
    @JvmName("countryCodeOf")
    fun getCountryCode(): String = savedCountry()

    @JvmName("selectedCountryOf")
    fun getSelectedCountry(): String = savedCountry()

    fun getSelectedCountryCode(): String = savedCountry()

    fun setSelectedCountry(country: String?) = storeCountry(country)

    fun saveCountry(country: String?) = storeCountry(country)

    @get:JvmName("currentCountryValue")
    val currentCountry: String
        get() = savedCountry()

    @JvmName("currentCountryOf")
    fun getCurrentCountry(): String = savedCountry()

    @get:JvmName("regionValue")
    val region: String
        get() = savedCountry()

    @get:JvmName("countryNameValue")
    val countryName: String
        get() = fullCountryName()

    @JvmName("countryNameOf")
    fun getCountryName(): String = fullCountryName()

    /** The country's name in the app's language (the config's Arabic name in Arabic). */
    fun getLocalizedCountryName(): String = if (isArabic()) getCountryNameAr() else getCountryName()

    fun getSelectedCountryName(): String = fullCountryName()

    /** Dial code of the current country, without "+" (the config's defaultCCode). */
    fun getDialCode(): String = string(KEY_DIAL_CODE)

    fun setCountryChanged(changed: Boolean) = saveBoolean("IS_COUNTRY_CHANGED", changed)

    fun setCountrySelected(selected: Boolean) = saveBoolean("IS_COUNTRY_SELECTED", selected)

    /**
     * Stored as a long under LAST_COUNTRY_CHANGE_TIME, the key the companion's
     * getLastCountryPopupTime reads.
     */
    fun setCountryChangeTime(time: Long) = preferences.edit().putLong(KEY_COUNTRY_CHANGE_TIME, time).apply()

    @JvmName("setLastCountryChangeTimeOf")
    fun setLastCountryChangeTime(time: Long) = setCountryChangeTime(time)

    fun getCountryChangeMode(): Int = preferences.getInt("COUNTRY_CHANGE_MODE", 0)

    /**
     * Parses COUNTRY_SPECIFIC_DATA, the list that saveCountries and saveCountryValidations write,
     * and keeps each entry's country, dropping entries that have none. The result is empty when
     * nothing is stored or the JSON does not parse.
     */
    fun getAllowedCountries(): List<String> =
        readJson<List<CountrySpecificValidation>>(KEY_COUNTRY_DATA).orEmpty().mapNotNull { it.country }

    fun saveCountries(countries: List<CountrySpecificValidation>?) = saveObject(countries, KEY_COUNTRY_DATA)

    /**
     * Writes the same key as saveCountries, so whichever is called last wins.
     * setCountryValidations below writes the separate key COUNTRY_VALIDATIONS.
     */
    fun saveCountryValidations(countries: List<CountrySpecificValidation?>?) =
        saveObject(countries, KEY_COUNTRY_DATA)

    fun setCountryValidations(countries: List<CountrySpecificValidation?>?) =
        saveObject(countries, KEY_COUNTRY_VALIDATIONS)

    /** The validation of the current country as the config sent it, stored whole. */
    fun saveCountryValidation(validation: CountrySpecificValidation?) =
        saveObject(validation, KEY_COUNTRY_VALIDATION)

    /**
     * Writes the settings of the current country's entry into the preferences. An unknown country
     * falls back to the first entry.
     */
    fun putConfigForCountry(validations: List<CountrySpecificValidation>?) {
        // For a null or empty list nothing is written, and the settings already stored stay as
        // they were.
        if (validations.isNullOrEmpty()) return
        val current = savedCountry()
        // Country codes are compared case-insensitively. For example, a stored "AE" with entries
        // [QA, AE] gives index 1, while a code that is not in the list gives -1, which becomes 0.
        var index = validations.indexOfFirst { it.country.equals(current, true) }
        if (index < 0) index = 0
        // The chosen index is the argument to accept, on a CountryConfigTask built with this
        // manager and the full list.
        CountryConfigTask(0, this, validations).accept(index)
    }

    fun getTimeZone(): String = string("TIME_ZONE")

    fun getTimeZoneId(): String = string("TIME_ZONE")

    fun timeZoneId(): String = string("TIME_ZONE")

    fun getCountryConstants(): CountryConstants? = readJson(KEY_COUNTRY_CONSTANTS)

    /**
     * True only with two or more entries in COUNTRY_SPECIFIC_DATA; missing or unparsable data
     * counts as none.
     */
    fun isMultiCountry(): Boolean = readJson<List<CountrySpecificValidation>>(KEY_COUNTRY_DATA).orEmpty().size > 1

    @get:JvmName("multiCountryEnabledValue")
    val isMultiCountryEnabled: Boolean
        get() = isMultiCountry()

    /**
     * isGeoFenceEnabled and isLocationCheckEnabled read the same ENABLE_COUNTRY_POLYGON flag,
     * which is false when unset.
     */
    fun isGeoFenceEnabled(): Boolean = preferences.getBoolean("ENABLE_COUNTRY_POLYGON", false)

    fun isLocationCheckEnabled(): Boolean = preferences.getBoolean("ENABLE_COUNTRY_POLYGON", false)

    /**
     * Flags use the image base address; the companion's getCountryFlagPath gives the path below
     * it.
     */
    fun getFlagBaseUrl(): String = getImageBaseUrl()

    // ---- server addresses ----------------------------------------------------------------------

    @get:JvmName("baseUrlValue")
    val baseUrl: String
        get() = string(KEY_BASE_URL)

    @get:JvmName("imageBaseUrlValue")
    val imageBaseUrl: String
        get() = getImageBaseUrl()

    fun getImageBaseUrl(): String = string("imageBaseUrl")

    /**
     * getHomeImageBaseUrl and getMediaBaseUrl read the same home_image_url key, which
     * clearPreferences always keeps.
     */
    fun getHomeImageBaseUrl(): String = string("home_image_url")

    fun getMediaBaseUrl(): String = string("home_image_url")

    /**
     * Lottie files are addressed from the same imageBaseUrl key as images.
     */
    @get:JvmName("lottieBaseUrlValue")
    val lottieBaseUrl: String
        get() = string("imageBaseUrl")

    fun getLottieAssetName(): String = string("LOTTIE_FILE_NAME")

    @get:JvmName("timerLottieFileNameValue")
    val timerLottieFileName: String
        get() = string("TIMER_LOTTIE_CHECKOUT_JOURNEY")

    // ---- session and user ----------------------------------------------------------------------

    fun getAccessToken(): String = string(KEY_ACCESS_TOKEN)

    fun getAuthToken(): String = string(KEY_ACCESS_TOKEN)

    /**
     * Reads temp_token, which logoutAll removes together with the access and refresh tokens.
     */
    fun getNeoToken(): String = string("temp_token")

    @get:JvmName("deviceIdValue")
    val deviceId: String
        get() = string(KEY_DEVICE_ID)

    fun getDeviceId(): String = string(KEY_DEVICE_ID)

    @get:JvmName("loggedInValue")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    /**
     * False until a login stores the flag, and false again once logoutAll removes it.
     */
    fun isLoggedIn(): Boolean = preferences.getBoolean(KEY_LOGGED_IN, false)

    /** Whether a signed-in session with an access token is stored; registeredOnly also rules out guests. */
    fun hasValidSession(registeredOnly: Boolean): Boolean =
        isLoggedIn() && getAccessToken().isNotEmpty() && (!registeredOnly || guest() == 0)

    fun setLoggedIn(loggedIn: Boolean) = saveBoolean(KEY_LOGGED_IN, loggedIn)

    fun setUserLoggedIn(loggedIn: Boolean) = saveBoolean(KEY_LOGGED_IN, loggedIn)

    /**
     * Registered means logged in and not a guest. The guest flag defaults to 1, so a session
     * counts as a guest until isGuest is stored as 0.
     */
    @get:JvmName("registeredValue")
    val isRegistered: Boolean
        get() = isLoggedIn() && guest() == 0

    /** 1 for a guest session, 0 for a registered user. */
    fun guest(): Int = preferences.getInt("isGuest", 1)

    @get:JvmName("userTypeValue")
    val userType: Int
        get() = guest()

    fun getUserStatus(): Int = guest()

    fun getUserMode(): Int = guest()

    fun getLoginMode(): Int = guest()

    fun getLoginType(): Int = guest()

    fun getLoginState(): Boolean = isLoggedIn()

    /**
     * Verified only for the stored value 1; a missing phnVerified reads 0.
     */
    fun isUserVerified(): Boolean = preferences.getInt("phnVerified", 0) == 1

    @get:JvmName("userIdValue")
    val userId: String
        get() = getUserId()

    /**
     * USER_ID is also read by getCustomerKey, getAbTestUserId, getLoyaltyId, getLoyaltyMemberId,
     * the string property and the companion's getCustomerId.
     */
    fun getUserId(): String = string("USER_ID")

    fun getCustomerKey(): String = getUserId()

    fun getAbTestUserId(): String = getUserId()

    @get:JvmName("stringValue")
    val string: String
        get() = getUserId()

    /** Prefix of keys that belong to the signed-in user's session. */
    @get:JvmName("keyPrefixValue")
    val keyPrefix: String
        get() = savedCountry() + "_"

    /**
     * getUserPhone, getMobileNumber, getContactNumber and loyaltyMobile all read the phone key.
     */
    fun getUserPhone(): String = string("phone")

    fun getMobileNumber(): String = string("phone")

    fun getContactNumber(): String = string("phone")

    @get:JvmName("loyaltyMobileValue")
    val loyaltyMobile: String
        get() = string("phone")

    fun getUserPhoneCode(): String = string(KEY_DIAL_CODE)

    fun getEmail(): String = string("email")

    fun getUserEmail(): String = string("email")

    fun getLoyaltyId(): String = getUserId()

    fun getLoyaltyMemberId(): String = getUserId()

    /** Stores every field of the user (the first of the list) the app reads back later. */
    fun saveUserInfo(users: List<UserModel>?) {
        // A null or empty list stores nothing. Otherwise FcmCacheClearTask is built with the list
        // and this manager, and onResult(0) is called with index 0.
        if (users.isNullOrEmpty()) return
        FcmCacheClearTask(users, this).onResult(0)
    }

    fun saveUser(user: UserModel?) {
        // A null user stores nothing; otherwise the user is wrapped in a one-element list for
        // saveUserInfo.
        if (user != null) saveUserInfo(listOf(user))
    }

    fun saveUserData(user: UserModel?) = saveUser(user)

    fun setUserData(user: UserModel?) = saveUser(user)

    /**
     * Stores the user's fields as saveUser does. When key is non-null it also stores the whole
     * user as JSON under that key; getProfileKey names PROFILE_DATA, which logoutAll removes.
     */
    fun saveProfile(key: String?, user: UserModel?) {
        saveUser(user)
        if (key != null) saveObject(user, key)
    }

    fun getProfileKey(): String = KEY_PROFILE

    /** The stored user, or null when no user was saved. */
    @get:JvmName("userValue")
    val user: UserModel?
        get() = getUserData()

    @get:JvmName("savedUserValue")
    val savedUser: UserModel?
        get() = getUserData()

    fun getUserData(): UserModel? {
        // The userInfo flag, not the presence of USER_ID, decides whether a user is returned;
        // logoutAll removes the flag, so this gives null after logout.
        if (!preferences.getBoolean("userInfo", false)) return null
        val user = UserModel()
        user.id = string("USER_ID")
        user.name = string("name")
        user.email = string("email")
        user.phnNo = string("phone")
        // phnNo and number both take the phone value, and countryCode holds the dial code, which
        // is also passed to setcCode.
        user.number = string("phone")
        user.countryCode = string(KEY_DIAL_CODE)
        user.setcCode(user.countryCode)
        user.cartId = string("cart_id")
        user.medium = string("medium")
        user.phnVerified = preferences.getInt("phnVerified", 0)
        user.emailVerified = preferences.getInt("IS_EMAIL_VERIFIED", 0)
        user.isGuest = preferences.getInt("isGuest", 0)
        return user
    }

    fun getUserDetails(): UserModel? = getUserData()

    fun getUser(): UserModel? = getUserData()

    fun getAnalyticsUserInfo(): UserModel? = getUserData()

    /**
     * Null when no social login is stored or its JSON does not parse.
     */
    fun getSocialLoginData(): SocialLoginRequest? = readJson(KEY_SOCIAL_LOGIN)

    /**
     * saveFirstLogin, setFirstLogin and setAmrFirstLogin write the same isAMRFirstLogin flag,
     * which logoutAll removes.
     */
    fun saveFirstLogin(firstLogin: Boolean) = saveBoolean("isAMRFirstLogin", firstLogin)

    fun setFirstLogin(firstLogin: Boolean) = saveBoolean("isAMRFirstLogin", firstLogin)

    fun setAmrFirstLogin(firstLogin: Boolean) = saveBoolean("isAMRFirstLogin", firstLogin)

    fun getAmrNewUserTitle(): String = string("AMR_NEW_USER_TITLE")

    fun getAmrNewUserMessage(): String = string("AMR_NEW_USER_MESSAGE")

    fun isAmrLoginEnabled(): Boolean = preferences.getBoolean("AMR_ENABLE", false)

    /**
     * Five readers share SAVED_USER_CONSENT, and each reads false when it is absent.
     */
    fun isConsentGiven(): Boolean = preferences.getBoolean(KEY_USER_CONSENT, false)

    fun isOptedIn(): Boolean = preferences.getBoolean(KEY_USER_CONSENT, false)

    fun isMarketingOptIn(): Boolean = preferences.getBoolean(KEY_USER_CONSENT, false)

    fun isMarketingAccepted(): Boolean = preferences.getBoolean(KEY_USER_CONSENT, false)

    @get:JvmName("userConsentGivenValue")
    val isUserConsentGiven: Boolean
        get() = preferences.getBoolean(KEY_USER_CONSENT, false)

    fun setMarketingConsent(accepted: Boolean) = saveBoolean(KEY_USER_CONSENT, accepted)

    /** Pre-ticks the marketing box from the config unless the user has already chosen. */
    fun setMarketingConsentDefault(defaultValue: Boolean?) {
        // contains() tells an explicit false apart from a missing key, so the user's own answer
        // outlives a config that defaults to true, and a null default stores false. logoutAll
        // removes the key, so after logout the next config default applies again.
        if (!preferences.contains(KEY_USER_CONSENT)) saveBoolean(KEY_USER_CONSENT, defaultValue == true)
    }

    fun isTermsAccepted(): Boolean = preferences.getBoolean("user_consent_checked_from_cms", false)

    /**
     * Chooses the Arabic or English title key from the stored language.
     */
    fun getTermsText(): String =
        string(if (isArabicLanguage()) "user_consent_title_ar" else "user_consent_title_en")

    fun getMarketingConsent(): MarketingConsent? = readJson("MARKETING_CONSENT")

    /** The stored consent state the side menu checks (0 until a state is stored). */
    fun getMarketingConsentState(): Int = preferences.getInt("MARKETING_CONSENT_STATE", 0)

    /**
     * False when no MarketingConsent is stored, because a null model fails the == true check.
     */
    fun canShowMarketingConsent(): Boolean = getMarketingConsent()?.enabled == true

    fun getRememberMe(): Boolean = preferences.getBoolean(KEY_REMEMBER_CHOICE, false)

    fun setRememberChoice(remember: Boolean) = saveBoolean(KEY_REMEMBER_CHOICE, remember)

    fun setPhoneNumberMatched(matched: Boolean) = saveBoolean("PHONE_NUMBER_MATCHED", matched)

    fun getOtpFlowValue(): String = string("OTP_FLOW")

    fun isWhatsappOtpEnabled(): Boolean = preferences.getBoolean("WHATSAPP_OTP_ENABLED", false)

    fun isWhatsAppOtpEnabled(): Boolean = isWhatsappOtpEnabled()

    fun isSelectOtpEnabled(): Boolean = preferences.getBoolean("SELECT_OTP_ENABLED", false)

    /**
     * Unlike the other OTP switches this defaults to true, so SMS counts as enabled until the
     * config stores false.
     */
    fun isSmsOtpEnabled(): Boolean = preferences.getBoolean("SMS_OTP_ENABLED", true)

    // ---- phone number rules --------------------------------------------------------------------

    fun getPhoneRegex(): String = string(if (isArabicLanguage()) "phnRegexAr" else "phnRegex")

    fun getMobileRegex(): String = getPhoneRegex()

    /**
     * getPhoneNumberLength, getMobileNumberLength and getPhoneMaxLength all read phnLength, which
     * is 0 until the config stores it.
     */
    fun getPhoneNumberLength(): Int = preferences.getInt("phnLength", 0)

    fun getMobileNumberLength(): Int = preferences.getInt("phnLength", 0)

    fun getPhoneMaxLength(): Int = preferences.getInt("phnLength", 0)

    /** The server's text when it sent one, else the bundled one (as the e-mail errors do). */
    fun getEmptyPhoneMessage(): String = string("EMPTY_PHONE_MESSAGE", App.context!!.getString(com.kfc.qatar.R.string.empty_phone))

    /**
     * The bundled string is only the default, and a stored server text replaces it; App.context
     * must be set before this is called.
     */
    fun getInvalidPhoneMessage(): String = string("INVALID_PHONE_MESSAGE", App.context!!.getString(com.kfc.qatar.R.string.invalid_phone))

    fun getEmptyDataErrorMessage(): String = getEmptyPhoneMessage()

    fun getDefaultErrorMessage(): String = getInvalidPhoneMessage()

    fun getMultiProfileData(): List<MultiProfileData>? = readJson("MULTI_PROFILE_DATA")

    fun getMultiProfileList(): List<MultiProfileData>? = readJson("MULTI_PROFILE_DATA")

    /**
     * 1 when at least one other-country profile is stored, else 0, which also covers unparsable
     * data.
     */
    fun getProfileMode(): Int = if (getMultiProfileData().isNullOrEmpty()) 0 else 1

    // ---- addresses -----------------------------------------------------------------------------

    @get:JvmName("savedAddressValue")
    val savedAddress: SavedAddress?
        get() = getSavedAddress()

    /**
     * Every address reader parses SAVED_ADDRESS again on each call and returns a new object, so
     * changes to that object are kept only after saveAddress.
     */
    fun getSavedAddress(): SavedAddress? = readJson(KEY_SAVED_ADDRESS)

    fun getSelectedAddress(): SavedAddress? = readJson(KEY_SAVED_ADDRESS)

    /** Where a reordered past order went (ReorderRunnable keeps it for the checkout). */
    fun getReorderAddress(): SavedAddress? = readJson("reorder_address")

    @get:JvmName("selectedAddressValue")
    val selectedAddress: SavedAddress?
        get() = getSavedAddress()

    fun getUserSelectedValues(): SavedAddress? = readJson(KEY_SAVED_ADDRESS)

    fun saveAddress(address: SavedAddress?) = saveObject(address, KEY_SAVED_ADDRESS)

    /**
     * Passing null to saveObject removes the key, so hasAddressPreference becomes false.
     */
    fun clearSavedAddress() = saveObject(null, KEY_SAVED_ADDRESS)

    fun hasAddressPreference(): Boolean = getSavedAddress() != null

    /**
     * A list of at most one element: the saved address, or an empty list when none is stored.
     */
    fun getSavedAddresses(): List<SavedAddress> = listOfNotNull(getSavedAddress())

    fun saveLastAddress(address: String?) = saveString(address, "current_address")

    /**
     * setPendingAddress, setPendingSelection and setStoredText write the same saved_map_address
     * key, so the last call wins.
     */
    fun setPendingAddress(address: String?) = saveString(address, "saved_map_address")

    fun setPendingSelection(selection: String?) = saveString(selection, "saved_map_address")

    fun setStoredText(text: String?) = saveString(text, "saved_map_address")

    /**
     * Prefers the id of the store inside the saved address, and falls back to Store_id when there
     * is no saved address, no store or no id. For example, a saved store id of 12 gives "12" even
     * when Store_id holds "7".
     */
    fun getStoreId(): String {
        val store = getSavedAddress()?.store ?: return string(KEY_STORE_ID)
        return store.id?.toString() ?: string(KEY_STORE_ID)
    }

    /**
     * Writes only Store_id, so getStoreId keeps returning the saved address's store id for as long
     * as that address has one.
     */
    fun setSelectedStoreId(storeId: String?) = saveString(storeId, KEY_STORE_ID)

    fun getAddressTypeConfigs(): List<AddressTypeConfig>? = readJson(KEY_ADDRESS_TYPE_CONFIG)

    @get:JvmName("addressTypeConfigsValue")
    val addressTypeConfigs: List<AddressTypeConfig>?
        get() = getAddressTypeConfigs()

    @get:JvmName("addressTypeConfigValue")
    val addressTypeConfig: List<AddressTypeConfig>?
        get() = getAddressTypeConfigs()

    fun getBuildingVillaAddressType(): BuildingVillaAddressType? = readJson("building_villa_address_type")

    /**
     * On only when ADDRESS_MODE_VISI_HOME holds 1.
     */
    fun isAddressPromptEnabled(): Boolean = preferences.getInt("ADDRESS_MODE_VISI_HOME", 0) == 1

    fun getAddressPromptCount(): Int = preferences.getInt("address_shown_time", 0)

    @get:JvmName("dineInHintValue")
    val dineInHint: String
        get() = string("DINE_IN_PLACEHOLDER")

    @get:JvmName("dineInHintTextValue")
    val dineInHintText: String
        get() = string("DINE_IN_NOTE")

    @get:JvmName("deliveryHintValue")
    val deliveryHint: String
        get() = string("INSTRUCTION_PLACEHOLDER")

    @get:JvmName("deliveryHintTextValue")
    val deliveryHintText: String
        get() = string("INSTRUCTION_NOTE")

    /**
     * getTableNoHint and getTableInstruction read the same keys as dineInHint and dineInHintText.
     */
    fun getTableNoHint(): String = string("DINE_IN_PLACEHOLDER")

    fun getTableInstruction(): String = string("DINE_IN_NOTE")

    /** The delivery instructions the config offers, as stored by the country config. */
    @get:JvmName("predefinedInstructionsValue")
    val predefinedInstructions: List<String>
        get() = readJson<List<String>>("PRE_FETCHED_INSTRUCTION").orEmpty()

    /** The same instructions as Instructions models (the text set), in a new list on each call. */
    fun getPredefinedInstructionList(): MutableList<com.torlevex.api.model.config.Instructions> =
        predefinedInstructions.mapTo(ArrayList()) { text ->
            com.torlevex.api.model.config.Instructions().apply { instructionText = text }
        }

    // ---- order modes and config texts -------------------------------------------------------------

    fun getOrderType(): Int = getSavedAddress()?.deliveryType ?: 0

    /**
     * Returns the stored selected_order_mode text, while getOrderType returns the saved address's
     * int deliveryType, or 0 when no address is saved.
     */
    fun getOrderMode(): String = string("selected_order_mode")

    /** The order modes the app offers, as home's tabs show them: the type of each visible subtype in the config. */
    fun allowedOrderTypes(): List<String> =
        getAddressTypeConfigs().orEmpty().flatMap { it.subType.orEmpty() }.filter { it.isVisible }.mapNotNull { it.type }

    /**
     * An empty list when FIRE_STORE_STATUS_ENABLE is missing or does not parse as a list of
     * strings.
     */
    fun firestoreOrderTypes(): List<String> = readJson<List<String>>("FIRE_STORE_STATUS_ENABLE").orEmpty()

    fun getPrepTimeOrderTypes(): List<String> = readJson<List<String>>("PREP_TIME_ORDER_MODE").orEmpty()

    /**
     * getPrepTimeBuffer and extraPrepMinutes read the same PREP_TIME_RANGE int, which is 0 by
     * default.
     */
    fun getPrepTimeBuffer(): Int = preferences.getInt("PREP_TIME_RANGE", 0)

    fun extraPrepMinutes(): Int = preferences.getInt("PREP_TIME_RANGE", 0)

    fun getCheckoutPrepText(): String = string("CHECKOUT_PREP_TEXT")

    /** The payment-prep texts CountryConfigTask stores as JSON, or null while none is stored. */
    fun getPaymentPrepPopUpText(): com.torlevex.api.model.config.PaymentPrepPopUpText? = readJson("PAYMENT_PREP_TEXT")

    fun getAdvanceOrderStatus(): List<AdvanceOrderServiceStatus>? = readJson("ADVANCE_ORDER_SERVICE_LIST")

    fun getAdvanceOrderLabelResponse(): AdvanceOrderLabelResponse? = readJson("ADVANCE_ORDER_LABEL")

    /**
     * On only when ENABLE_QR_STORE holds 1.
     */
    fun isKioskMode(): Boolean = preferences.getInt("ENABLE_QR_STORE", 0) == 1

    fun isSessionOnlyMode(): Boolean = !isLoggedIn()

    /**
     * Defaults to true, so this stays true until the key is stored false;
     * shouldShowMenuChangeAlert reads the same key.
     */
    fun shouldShowCartDropDialog(): Boolean = preferences.getBoolean("SHOW_CART_DROP_DIALOG", true)

    fun shouldShowMenuChangeAlert(): Boolean = preferences.getBoolean("SHOW_CART_DROP_DIALOG", true)

    fun getDpodText(): String = string("deliveryFeeBreakupPlaceholder")

    fun getDpodBreakupText(): String = string("deliveryFeeBreakup")

    fun getDiscountRibbonText(): String = string("DISCOUNT_RIBBON_TEXT")

    /**
     * getShowSavedAmount and getSavingsVisibility read SHOW_SAVED_AMOUNT, which defaults to 1 when
     * unset.
     */
    fun getShowSavedAmount(): Int = preferences.getInt("SHOW_SAVED_AMOUNT", 1)

    fun getSavingsVisibility(): Int = preferences.getInt("SHOW_SAVED_AMOUNT", 1)

    fun getVatDisplayMode(): Int = preferences.getInt("isVatEnabled", 0)

    fun vatTaxVisibility(): Int = preferences.getInt("isVatEnabled", 0)

    fun getBasketDiscountEnabled(): Int = preferences.getInt("BASKET_DISCOUNT_ENABLED", 0)

    fun getAppMessages(): String = string("APP_MESSAGES")

    fun getAnimationConfig(): String = string("TICKMARK_LOTTIE_NAME")

    fun getDisplayPreference(): Int = preferences.getInt(KEY_DISPLAY_PREFERENCE, 0)

    /**
     * Dark only when DISPLAY_PREFERENCE is exactly 1; getDisplayPreference and both getAppTheme
     * versions return the raw int.
     */
    fun isDarkTheme(): Boolean = preferences.getInt(KEY_DISPLAY_PREFERENCE, 0) == 1

    fun isLargeText(): Boolean = preferences.getBoolean("LARGE_TEXT", false)

    fun isBoldText(): Boolean = preferences.getBoolean("BOLD_TEXT", false)

    fun isBoldTextPreferred(): Boolean = preferences.getBoolean("BOLD_TEXT", false)

    /**
     * Reads LARGE_TEXT, the same key as isLargeText, not BOLD_TEXT.
     */
    fun isBoldTextAllowed(): Boolean = preferences.getBoolean("LARGE_TEXT", false)

    @JvmName("appThemeOf")
    fun getAppTheme(): Int = preferences.getInt(KEY_DISPLAY_PREFERENCE, 0)

    fun isFrameKfcCareEnabled(): Boolean = preferences.getBoolean("kfcare", false)

    /**
     * supportNumber, supportPhone and supportPhoneNumber all read customerCare.
     */
    @get:JvmName("supportNumberValue")
    val supportNumber: String
        get() = string("customerCare")

    @get:JvmName("supportPhoneValue")
    val supportPhone: String
        get() = string("customerCare")

    @get:JvmName("supportPhoneNumberValue")
    val supportPhoneNumber: String
        get() = string("customerCare")

    /** The current country's offer of the order-details text message; null hides it. */
    @get:JvmName("notifyStatusValue")
    val notifyStatus: CountrySpecificValidation.NotifyStatus?
        get() = readJson<CountrySpecificValidation>(KEY_COUNTRY_VALIDATION)?.notifyStatus

    /**
     * On only when AB_TEST_STATUS holds 1.
     */
    fun isAbTestEnabled(): Boolean = preferences.getInt("AB_TEST_STATUS", 0) == 1

    fun getAbTestConfigs(): List<AbTestConfig>? = readJson("AB_TEST_CONFIG")

    @get:JvmName("abTestConfigsValue")
    val abTestConfigs: List<AbTestConfig>?
        get() = getAbTestConfigs()

    fun getAbTestName(): String = string("TestName")

    /**
     * Follows the A/B test switch and nothing else.
     */
    fun shouldFetchServings(): Boolean = isAbTestEnabled()

    /**
     * The defaults "app" and "cart" apply while TRACK_CHANNEL or TRACK_ORIGIN is unset;
     * getValidationParam reads TRACK_ORIGIN too.
     */
    fun getTrackingChannel(): String = string(KEY_TRACK_CHANNEL, "app")

    fun getTrackingOrigin(): String = string(KEY_TRACK_ORIGIN, "cart")

    fun getGoGreenOptions(): List<GoGreenOptions>? = readJson("OPTIONAL_GO_GREEN_LIST")

    @get:JvmName("appConfigValue")
    val appConfig: ConfigModel
        get() = getAppConfig()

    /** The config model stored as JSON under CONFIG_MODEL, or an empty one while none is stored. */
    fun getAppConfig(): ConfigModel = readJson(KEY_CONFIG_MODEL) ?: ConfigModel()

    /**
     * Each call parses CONFIG_MODEL again and returns a new ConfigModel, never null.
     */
    fun savedConfig(): ConfigModel = getAppConfig()

    /**
     * The config key is the stored language, which is "En" when none is stored.
     */
    fun getConfigKey(): String = savedLanguage()

    fun setFirstLunch(firstLaunch: Boolean) {
        // Both launch flags are written in one editor with the same value, so they are applied
        // together.
        preferences.edit().putBoolean("IS_FIRST_LUNCH", firstLaunch)
            .putBoolean("IS_APP_FIRST_TIME_CONFIG", firstLaunch).apply()
    }

    /**
     * Held in memory only, so it is null again in a new process; setStatus and setConfigStatus
     * both set it.
     */
    @get:JvmName("resultStatusValue")
    var resultStatus: Result.Status? = null
        private set

    fun setStatus(status: Result.Status?) {
        resultStatus = status
    }

    fun setConfigStatus(status: Result.Status?) {
        resultStatus = status
    }

    // ---- cart, coupon and deals ------------------------------------------------------------------

    fun getCART_ID(): String = string("cart_id")

    fun getCartId(): String = string("cart_id")

    @get:JvmName("cartIdTDValue")
    val cartIdTD: String
        get() = string("cart_id")

    /**
     * True once any cart id is stored; an empty or missing cart_id counts as no cart.
     */
    fun isCartNotEmpty(): Boolean = string("cart_id").isNotEmpty()

    /**
     * Three setters write CART_UPDATED_AT, and onCartChanged stamps it with the current wall-clock
     * time in milliseconds.
     */
    fun setCartChangeTime(time: Long) = preferences.edit().putLong(KEY_CART_UPDATED_AT, time).apply()

    fun setCartUpdatedAt(time: Long) = preferences.edit().putLong(KEY_CART_UPDATED_AT, time).apply()

    fun setCartUpdatedTime(time: Long) = preferences.edit().putLong(KEY_CART_UPDATED_AT, time).apply()

    /**
     * 0 until the cart is stamped for the first time.
     */
    fun getLastCartUpdatedAt(): Long = preferences.getLong(KEY_CART_UPDATED_AT, 0L)

    fun onCartChanged() = setCartUpdatedAt(System.currentTimeMillis())

    fun markCartChanged() = onCartChanged()

    fun getPendingCount(): Int = preferences.getInt("PENDING_COUNT", 0)

    /**
     * Five readers and two writers share the coupon key; clearOrderData and logoutAll both remove
     * it.
     */
    fun getCouponCode(): String = string(KEY_COUPON)

    fun getCOUPON_CODE(): String = string(KEY_COUPON)

    fun getAppliedCouponCode(): String = string(KEY_COUPON)

    fun setCouponCode(code: String?) = saveString(code, KEY_COUPON)

    @get:JvmName("couponCodeValue")
    val couponCode: String
        get() = string(KEY_COUPON)

    var couponCodePref: String
        get() = string(KEY_COUPON)
        set(value) = saveString(value, KEY_COUPON)

    /**
     * Uses the English rule name of the stored deal, or an empty string when no deal is stored.
     */
    fun getAppliedCouponTitle(): String = getAppliedDeal()?.ruleNameEn.orEmpty()

    /**
     * The getters and setters for the deal all share one key, so applying a deal and selecting one
     * overwrite each other.
     */
    fun getDeal(): Deal? = readJson(KEY_DEAL)

    fun getAppliedDeal(): Deal? = readJson(KEY_DEAL)

    fun setAppliedDeal(deal: Deal?) = saveObject(deal, KEY_DEAL)

    fun getSelectedDeal(): Deal? = readJson(KEY_DEAL)

    fun setSelectedDeal(deal: Deal?) = saveObject(deal, KEY_DEAL)

    fun getCouponReasons(): CouponReasons? = readJson("COUPON_REASONS")

    fun saveParentCouponCode(code: String?) = saveString(code, "base_coupon")

    fun saveProgressiveCoupon(coupon: ProgressiveCoupon?) = saveObject(coupon, KEY_PROGRESSIVE_COUPON)

    /**
     * Empty when no progressive coupon is stored or it has no couponId.
     */
    fun getProgressiveOfferId(): String = readJson<ProgressiveCoupon>(KEY_PROGRESSIVE_COUPON)?.couponId.orEmpty()

    fun isProgressiveCouponEnabled(): Boolean = preferences.getBoolean("IS_PROGRESSIVE_COUPON_ENABLE_MENU", false)

    @get:JvmName("loyaltyInfoValue")
    val loyaltyInfo: Boolean
        get() = preferences.getBoolean("Loyalty_user_qualtified", false)

    fun getValidationParam(): String = string(KEY_TRACK_ORIGIN, "cart")

    // ---- menu and price config -------------------------------------------------------------------

    fun saveMenuConfig(menuConfig: MenuConfigModel?) = saveObject(menuConfig, "MENU_CONFIG_DATA")

    fun getMenuConfig(): MenuConfigModel? = readJson("MENU_CONFIG_DATA")

    /**
     * Null while PRICE_CONFIG_DATA is unset, for example right after reset() removed it.
     */
    fun getPriceConfig(): PriceConfigModel? = readJson("PRICE_CONFIG_DATA")

    @get:JvmName("priceConfigValue")
    val priceConfig: PriceConfigModel?
        get() = getPriceConfig()

    // ---- payment methods -------------------------------------------------------------------------

    fun getCurrency(): String = string("Currency")

    fun getCurrentCurrency(): String = string("Currency")

    fun currencyCode(): String = string("Currency")

    /**
     * Payment method ids read 0 when the config has not stored them.
     */
    fun getCashOnDeliveryId(): Int = preferences.getInt("cashondelivery", 0)

    fun cashPaymentMethodId(): Int = preferences.getInt("cashondelivery", 0)

    /**
     * getCardMethodId, getCardPaymentMethodId, getPayOnlineMethodId and cardPaymentGroupId all
     * read cardpaymentId; isCardEnabled treats its 0 default as no card method.
     */
    fun getCardMethodId(): Int = preferences.getInt("cardpaymentId", 0)

    fun getCardPaymentMethodId(): Int = preferences.getInt("cardpaymentId", 0)

    fun getPayOnlineMethodId(): Int = preferences.getInt("cardpaymentId", 0)

    fun cardPaymentGroupId(): Int = preferences.getInt("cardpaymentId", 0)

    @get:JvmName("cardEnabledValue")
    val isCardEnabled: Boolean
        get() = preferences.getInt("cardpaymentId", 0) != 0

    fun getWalletMethodId(): Int = preferences.getInt("GOOGLE_PAY_ID", 0)

    fun getLightningPayMethodId(): Int = preferences.getInt("LIGHTNING_PAY_ID", 0)

    fun getMultiModeMethodId(): Int = preferences.getInt("PAY_ON_DELIVERY", 0)

    fun getVerifyPaymentId(): Int = preferences.getInt("cardondelivery", 0)

    /**
     * Three readers of DEFAULT_PAYMENT_METHOD, which logoutAll removes.
     */
    fun getDefaultPaymentId(): Int = preferences.getInt(KEY_DEFAULT_PAYMENT, 0)

    fun getDefaultPaymentMethodId(): Int = preferences.getInt(KEY_DEFAULT_PAYMENT, 0)

    fun getSelectedPaymentMethod(): Int = preferences.getInt(KEY_DEFAULT_PAYMENT, 0)

    fun getPaymentFlowMode(): Int = preferences.getInt("PAYMENT_FLOW_MODE", 0)

    /** Shown under a cash or credit option the server marked inactive. */
    fun getPaymentErrorText(): String = string("PAYMENT_MODE_ERROR_TEXT")

    /**
     * Defaults to 1 when SAVE_CARD_OPTION is unset.
     */
    fun getSaveCardOption(): Int = preferences.getInt("SAVE_CARD_OPTION", 1)

    // ---- clearing --------------------------------------------------------------------------------

    /** Ends the session: drops the tokens, the user, the cart and the coupon. */
    fun logoutAll() {
        // All removals go through one editor and a single apply(), so readers never see only part
        // of the session removed.
        val editor = preferences.edit()
        for (key in SESSION_KEYS) editor.remove(key)
        editor.apply()
    }

    /** Clears everything but the chosen country, language, server addresses and device id; keep
     *  lists further keys to hold. */
    fun clearPreferences(keep: Collection<String>?) {
        // Copies CONFIG_KEYS into a new set, so adding the caller's keys leaves the shared list
        // unchanged. For example, keep = ["coupon"] keeps the coupon along with the config keys.
        val kept = HashSet(CONFIG_KEYS)
        if (keep != null) kept.addAll(keep)
        val editor = preferences.edit()
        // Removes every key present in the file that is not in the kept set; a kept key that is
        // absent stays absent.
        for (key in preferences.all.keys) if (!kept.contains(key)) editor.remove(key)
        editor.apply()
    }

    fun clearOrderData() {
        // Drops the coupon, the deal and the progressive coupon but leaves base_coupon and the
        // session.
        preferences.edit().remove(KEY_COUPON).remove(KEY_DEAL).remove(KEY_PROGRESSIVE_COUPON).apply()
    }

    fun resetHomeScreenVisited() = saveBoolean("HOME_SCREEN_VISITED", false)

    /** Drops the stored price config so the next menu load fetches it again. */
    fun reset() {
        preferences.edit().remove("PRICE_CONFIG_DATA").apply()
    }

    fun saveCacheClearRequests(requestsJson: String?) = saveString(requestsJson, "CACHE_CLEAR_REQUESTS")

    companion object {
        // Name of the file under shared_prefs; a different name opens a different file, without
        // any of the stored values.
        private const val PREFERENCE_NAME = "AppPreference"
        private const val KEY_LANGUAGE = "appLanguage"
        private const val KEY_COUNTRY = "country"
        private const val KEY_DIAL_CODE = "countryCode"
        private const val KEY_BASE_URL = "base_url"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_DEVICE_ID = "DeviceId"
        private const val KEY_LOGGED_IN = "IS_LOGGED_IN"
        private const val KEY_USER_CONSENT = "SAVED_USER_CONSENT"
        private const val KEY_REMEMBER_CHOICE = "REMEMBER_CHOICE"
        private const val KEY_PROFILE = "PROFILE_DATA"
        private const val KEY_SOCIAL_LOGIN = "SOCIAL_LOGIN_DATA"
        private const val KEY_SAVED_ADDRESS = "SAVED_ADDRESS"
        private const val KEY_STORE_ID = "Store_id"
        private const val KEY_ADDRESS_TYPE_CONFIG = "ADDRESS_TYPE_CONFIG"
        private const val KEY_COUNTRY_DATA = "COUNTRY_SPECIFIC_DATA"
        private const val KEY_COUNTRY_VALIDATIONS = "COUNTRY_VALIDATIONS"
        private const val KEY_COUNTRY_VALIDATION = "COUNTRY_VALIDATION"
        // The stored key is exactly COUNTRY_CONSTENT; any other spelling reads nothing from files
        // already written.
        private const val KEY_COUNTRY_CONSTANTS = "COUNTRY_CONSTENT"
        private const val KEY_COUNTRY_CHANGE_TIME = "LAST_COUNTRY_CHANGE_TIME"
        private const val KEY_CONFIG_MODEL = "CONFIG_MODEL"
        private const val KEY_DISPLAY_PREFERENCE = "DISPLAY_PREFERENCE"
        private const val KEY_CART_UPDATED_AT = "CART_UPDATED_AT"
        private const val KEY_COUPON = "coupon"
        private const val KEY_DEAL = "deal"
        private const val KEY_PROGRESSIVE_COUPON = "PROGRESSIVE_COUPON"
        private const val KEY_DEFAULT_PAYMENT = "DEFAULT_PAYMENT_METHOD"
        private const val KEY_TRACK_CHANNEL = "TRACK_CHANNEL"
        private const val KEY_TRACK_ORIGIN = "TRACK_ORIGIN"

        // The keys logoutAll removes; a session key missing from this list survives logout.
        private val SESSION_KEYS = listOf(
            KEY_ACCESS_TOKEN, "refresh_token", "temp_token", KEY_LOGGED_IN, "USER_ID", "name", "email",
            "phone", "cart_id", "medium", "phnVerified", "IS_EMAIL_VERIFIED", "isGuest", "userInfo",
            KEY_USER_CONSENT, KEY_PROFILE, KEY_SOCIAL_LOGIN, KEY_COUPON, KEY_DEAL, KEY_PROGRESSIVE_COUPON,
            KEY_SAVED_ADDRESS, KEY_DEFAULT_PAYMENT,
            "isAMRFirstLogin", "isAMRNewUser", "isAMRMember" // the sign-on welcome at checkout: the signed-on session's own
        )

        // A key must be listed here to survive clearPreferences unless the caller passes it in
        // keep.
        private val CONFIG_KEYS = listOf(
            KEY_LANGUAGE, KEY_COUNTRY, KEY_DIAL_CODE, KEY_BASE_URL, KEY_DEVICE_ID, "imageBaseUrl",
            "home_image_url", "home_storage_api", "blob_storage_api", "blob_sas_token", "COUNTRY_FULL_NAME",
            "SHOET_COUNTRY_NAME", "COUNTRY_NAME_AR", KEY_COUNTRY_DATA
        )

        // Only set under the @Synchronized getInstance and init, so one manager is created per
        // process.
        private var instance: PrefManager? = null

        /**
         * Opened on first use, with the application's context. The API library's CountryPrefManager
         * works on the same file (country, language, tokens, base_url), so it is handed over here.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PrefManager = instance ?: init(App.context!!)

        /** Opens the preference file with the given context, once; later calls return the same manager. */
        @JvmStatic
        @Synchronized
        fun init(context: Context): PrefManager {
            // Only the first call creates the manager and hands its file to CountryPrefManager; a
            // later call with another context is ignored.
            if (instance == null) {
                instance = PrefManager(context)
                CountryPrefManager.instance.init(instance!!.preferences)
            }
            return instance!!
        }

        @JvmStatic
        fun get(): PrefManager = getInstance()

        // Every companion helper goes through getInstance(), which creates the manager from
        // App.context on first use. These statics therefore need App.context to be set, but no
        // earlier init call.
        private fun prefs(): SharedPreferences = getInstance().preferences

        // A missing or empty language reads as "En": a stored "" gives "En", and a stored "Ar"
        // stays "Ar".
        private fun savedLanguage(): String = prefs().getString(KEY_LANGUAGE, null).takeUnless { it.isNullOrEmpty() } ?: "En"

        // Reads empty when no country is stored.
        private fun savedCountry(): String = prefs().getString(KEY_COUNTRY, "") ?: ""

        private fun fullCountryName(): String = prefs().getString("COUNTRY_FULL_NAME", "") ?: ""

        // A null country removes the key, after which savedCountry reads empty.
        private fun storeCountry(country: String?) {
            prefs().edit().putString(KEY_COUNTRY, country).apply()
        }

        @JvmStatic
        fun getLanguage(): String = savedLanguage()

        @JvmStatic
        fun appLanguage(): String = savedLanguage()

        @JvmStatic
        fun getAppLanguage(): String = savedLanguage()

        @JvmStatic
        fun getCurrentLang(): String = savedLanguage()

        @JvmStatic
        fun getSelectedLanguage(): String = savedLanguage()

        @JvmStatic
        fun getSavedLanguage(): String = savedLanguage()

        // A constant that does not depend on what is stored.
        @JvmStatic
        fun getDefaultLanguage(): String = "En"

        @JvmStatic
        fun getLanguageCode(): String = savedLanguage().lowercase(Locale.ROOT)

        /** Language and country as one locale code, e.g. "en-QA". */
        @JvmStatic
        fun getLocaleCode(): String = getLanguageCode() + "-" + savedCountry()

        @JvmStatic
        fun isArabic(): Boolean = isArabicLanguage()

        // Case-insensitive; the "En" fallback makes this false when no language is stored.
        @JvmStatic
        fun isArabicLanguage(): Boolean = savedLanguage().equals("Ar", true)

        @JvmStatic
        fun getCountry(): String = savedCountry()

        @JvmStatic
        fun getCountryCode(): String = savedCountry()

        @JvmStatic
        fun getSelectedCountry(): String = savedCountry()

        @JvmStatic
        fun getSavedCountry(): String = savedCountry()

        @JvmStatic
        fun getCurrentCountry(): String = savedCountry()

        @JvmStatic
        fun getRegionCode(): String = savedCountry()

        @JvmStatic
        fun getFlagCode(): String = savedCountry()

        @JvmStatic
        fun getFlagKey(): String = savedCountry()

        @JvmStatic
        fun setCountry(country: String?) = storeCountry(country)

        @JvmStatic
        fun setCountryCode(country: String?) = storeCountry(country)

        @JvmStatic
        fun saveSelectedCountry(country: String?) = storeCountry(country)

        @JvmStatic
        fun getCountryName(): String = fullCountryName()

        @JvmStatic
        fun countryName(): String = fullCountryName()

        @JvmStatic
        fun getCountryFullName(): String = fullCountryName()

        /** The country's Arabic name, as the country config stored it. */
        @JvmStatic
        fun getCountryNameAr(): String = prefs().getString("COUNTRY_NAME_AR", "") ?: ""

        // Reads the key SHOET_COUNTRY_NAME, one of the CONFIG_KEYS that clearPreferences keeps.
        @JvmStatic
        fun getCountryShortName(): String = prefs().getString("SHOET_COUNTRY_NAME", "") ?: ""

        /** Path of the current country's flag below the image base address. */
        @JvmStatic
        fun getCountryFlagPath(): String = prefs().getString("COUNTRY_FLAG", "") ?: ""

        // Returns the raw JSON text that saveCountryValidation stored, not a parsed model, and
        // empty when none is stored.
        @JvmStatic
        fun getCountryValidation(): String = prefs().getString(KEY_COUNTRY_VALIDATION, "") ?: ""

        @JvmStatic
        fun saveCountriesList(countries: List<CountrySpecificValidation>?) {
            getInstance().saveCountries(countries)
        }

        // 24 hours while the config has not stored COUNTRY_POPUP_HOURS.
        @JvmStatic
        fun getCountryPopupHours(): Long = prefs().getLong("COUNTRY_POPUP_HOURS", 24L)

        // Reads the time that setCountryChangeTime stores; 0 means it was never set.
        @JvmStatic
        fun getLastCountryPopupTime(): Long = prefs().getLong(KEY_COUNTRY_CHANGE_TIME, 0L)

        // Goes through getInstance, so it works before any caller holds the manager.
        @JvmStatic
        fun setLastCountryChangeTime(time: Long) = getInstance().setCountryChangeTime(time)

        @JvmStatic
        fun getMapApiKey(): String = prefs().getString("MAP_API_KEY", "") ?: ""

        @JvmStatic
        fun getAppTheme(): Int = prefs().getInt(KEY_DISPLAY_PREFERENCE, 0)

        @JvmStatic
        fun getHomeConfig(): String = prefs().getString("HOME_CONFIG", "") ?: ""

        @JvmStatic
        fun getCustomerId(): String = prefs().getString("USER_ID", "") ?: ""

        // Reads area_id, and empty when it is unset.
        @JvmStatic
        fun getCustomerPostCode(): String = prefs().getString("area_id", "") ?: ""

        @JvmStatic
        fun getUserInfo(): UserModel? = getInstance().getUserData()

        // Reads SCAN_QR_ENABLED, which is false when unset.
        @JvmStatic
        fun isFeatureEnabled(): Boolean = prefs().getBoolean("SCAN_QR_ENABLED", false)
    }
}
