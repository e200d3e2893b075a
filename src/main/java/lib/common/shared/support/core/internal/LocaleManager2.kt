/*
 * Applies and reads the app's language. getAppLanguage reads a saved language through
 * CountryPrefManager, creating that manager first if needed. setAppLocale then pushes a language
 * into the JVM default locale and into the resources of two contexts. The single LocaleManager2 is
 * created lazily by getInstance.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.util.DisplayMetrics
import com.torlevex.preference.CountryPrefManager
import java.util.Locale

class LocaleManager2 {

    companion object {

        @JvmField
        var instance: LocaleManager2? = null

        /** The shared instance, created on first use. */
        @JvmStatic
        fun getInstance(): LocaleManager2 {
            if (instance == null) {
                instance = LocaleManager2()
            }
            return instance!!
        }

        /**
         * Example: stored "ar" returns "ar". With no stored key and default "en", getString
         * returns the default, so "en". With null preferences and a null default, it returns "".
         */
        @JvmStatic
        fun getAppLanguage(defaultLanguage: String?): String {
            if (CountryPrefManager.instance == null) {
                CountryPrefManager.instance = CountryPrefManager()
            }
            val preferences = CountryPrefManager.instance.preferences
            var appLanguage: String? = null
            val savedLanguage =
                if (preferences != null) preferences.getString("appLanguage", defaultLanguage) else null
            if (savedLanguage != null) {
                appLanguage = savedLanguage
            } else if (defaultLanguage != null) {
                appLanguage = defaultLanguage
            }
            return appLanguage ?: ""
        }
    }

    /**
     * Synchronized on the instance, so two calls cannot interleave their default-locale and
     * configuration updates.
     */
    @Synchronized
    fun setAppLocale(context: Context, appContext: Context, language: String?) {
        // A null or empty language leaves the locale and both contexts' resources unchanged.
        if (!TextUtils.isEmpty(language)) {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val resources: Resources = context.resources
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            val configuration = Configuration()
            // The new Configuration starts blank, so fontScale is set to 1.0 explicitly and the
            // update also resets any other font scale.
            configuration.fontScale = 1.0f
            configuration.setLocale(locale)
            context.createConfigurationContext(configuration)
            appContext.createConfigurationContext(configuration)
            // Both resources objects are updated, so strings looked up through either context use
            // the new locale.
            resources.updateConfiguration(configuration, displayMetrics)
            appContext.resources.updateConfiguration(configuration, displayMetrics)
        }
    }


}
