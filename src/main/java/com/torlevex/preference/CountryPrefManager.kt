/*
 * Reads and writes country, language, token and config values in one SharedPreferences, reached
 * through a process-wide instance in the companion object. init must run first. Until then, reads
 * give null, an empty string or false, and saves are skipped. Some values are stored as JSON and
 * parsed with Gson on every read. Several values appear both as a property and as a getter method,
 * and the JvmName annotations keep their JVM names apart.
 */
package com.torlevex.preference

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.torlevex.api.model.config.Constants
import com.torlevex.api.model.config.pizza.PizzaBundle
import com.torlevex.countrymanager.model.ProfileData

class CountryPrefManager {
    @get:JvmName("preferencesValue")
    var preferences: SharedPreferences? = null
        private set

    fun getPreferences(): SharedPreferences? = preferences

    val sharedPreferences: SharedPreferences?
        get() = preferences

    fun init(sharedPreferences: SharedPreferences) {
        // Only the first call takes effect; later calls with another SharedPreferences are
        // ignored.
        if (preferences == null) {
            preferences = sharedPreferences
        }
    }

    val constants: Constants?
        get() {
            try {
                val gson = Gson()
                // A missing key hands null to Gson, which returns null; malformed JSON is caught
                // and also gives null.
                return gson.fromJson(
                    preferences?.getString("COUNTRY_CONSTENT", null), Constants::class.java
                )
            } catch (e: JsonSyntaxException) {
                return null
            }
        }

    fun getCountry(): String? {
        // Gives an empty string when the key is missing, but null when init has not run.
        return preferences?.getString("country", "")
    }

    @get:JvmName("countryValue")
    val country: String?
        get() = getCountry()

    val deviceId: String
        get() = preferences?.getString("DeviceId", "").orEmpty()

    @get:JvmName("appLanguageValue")
    val appLanguage: String?
        get() = preferences?.getString("appLanguage", "")

    fun getAppLanguage(): String = appLanguage.orEmpty()

    fun isArabic(): Boolean {
        // Compares ignoring case, so "ar" matches; a null or empty language gives false.
        return appLanguage.equals("Ar", true)
    }

    @get:JvmName("arabicValue")
    val isArabic: Boolean
        get() = isArabic()

    /** The country chosen in the app, as the config names it ("country"). */
    val savedCountry: String?
        get() = getCountry()

    /** Full name of the chosen country, as the country config stored it. */
    val selectedCountryName: String?
        get() = preferences?.getString("COUNTRY_FULL_NAME", "")

    fun saveCountrySwitchInterval(interval: Int) {
        preferences?.edit()?.putInt("countrySwitchInterval", interval)?.apply()
    }

    val multiProfileData: List<ProfileData>?
        get() {
            // A missing key gives "", which Gson parses to null. Malformed JSON is not caught
            // here, so the exception reaches the caller.
            val multiData = preferences?.getString("MULTI_PROFILE_DATA", "")
            val profileDataList: List<ProfileData>?
            val gson = Gson()
            val listType = object : TypeToken<List<ProfileData>>() {}.type
            profileDataList = gson.fromJson(multiData, listType)
            return profileDataList
        }


    fun saveAccessToken(accessToken: String?) {
        saveString("access_token", accessToken)
    }

    fun saveString(key: String?, token: String?) {
        // Null keys or values go straight to the editor. apply updates the in-memory values at
        // once and writes to disk in the background.
        preferences?.edit()?.putString(key, token)?.apply()
    }

    fun saveRefreshToken(refreshToken: String?) {
        saveString("refresh_token", refreshToken)
    }

    fun saveTempToken(tempToken: String?) {
        saveString("temp_token", tempToken)
    }

    fun getPizzaBundle(): PizzaBundle? {
        // Used when the key is missing, and parsed again as the fallback when the stored JSON
        // fails.
        val default =
            "{\"orientation\":\"horizontal\",\"key_en\":\"Size\",\"key_ar\":\"\u0627\u062e\u062a\u0631 \u0627\u0644\u062d\u062c\u0645\",\"variations\":[{\"key_en\":\"Small\",\"key_ar\":\"\u0635\u063a\u064a\u0631\",\"subtitle_en\":\"Serves for 1\",\"subtitle_ar\":\"\u064a\u062e\u062f\u0645 \u0644 1\",\"image\":\"size_small.png\",\"alternate_key_en\":\"Small, Regular\",\"alternate_key_ar\":\"\u0635\u063a\u064a\u0631,\u0639\u0627\u062f\u064a\"},{\"key_en\":\"Medium\",\"key_ar\":\"\u0648\u0633\u0637\",\"subtitle_en\":\"Serves for 2\",\"subtitle_ar\":\"\u064a\u062e\u062f\u0645 \u0644 2\",\"image\":\"size_medium.png\",\"alternate_key_en\":\"Medium\",\"alternate_key_ar\":\"\u0648\u0633\u0637\"},{\"key_en\":\"Large\",\"key_ar\":\"\u0643\u0628\u064a\u0631\",\"subtitle_en\":\"Serves for 3\",\"subtitle_ar\":\"\u064a\u062e\u062f\u0645 \u0644 3\",\"image\":\"size_large.png\",\"alternate_key_en\":\"Large\",\"alternate_key_ar\":\"\u0643\u0628\u064a,\u0643\u0628\u064a\u0631\"}]}"
        val gson = Gson()
        try {
            // Any exception while parsing the stored value falls back to the default. Null comes
            // back when init has not run, or when the stored string is empty.
            preferences?.getString("PIZZA_BUNDLE", default)?.let {
                return gson.fromJson(it, PizzaBundle::class.java)
            }
        } catch (e: Exception) {
            return gson.fromJson(default, PizzaBundle::class.java)
        }
        return null
    }

    companion object {
        private var current: CountryPrefManager? = null

        @get:JvmName("instanceValue")
        @set:JvmName("instanceAssign")
        var instance: CountryPrefManager
            get() {
                // Created on first access; a value set through setInstance replaces it for all
                // later callers.
                if (current == null) current = CountryPrefManager()
                return current!!
            }
            set(value) {
                current = value
            }

        @JvmStatic
        fun getInstance(): CountryPrefManager = instance

        @JvmStatic
        fun setInstance(value: CountryPrefManager) {
            instance = value
        }
    }


}
