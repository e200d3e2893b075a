/*
 * Applies settings globally: the theme through AppCompat's default night mode, and the locale by
 * changing the JVM default and mutating the context's Resources configuration in place.
 */
package com.app.ridertrackinglibrary.model.repository.settings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.app.ridertrackinglibrary.entity.ThemeMode
import java.util.Locale

class SettingsManagerImpl : SettingsManager {
    /**
     * Used only by setLocale, so concurrent locale changes don't interleave edits of the shared
     * Configuration; applyTheme takes no lock.
     */
    val lock = Any()

    override fun applyTheme(mode: ThemeMode) {
        // Only Light maps to MODE_NIGHT_NO; every other ThemeMode forces night mode on.
        AppCompatDelegate.setDefaultNightMode(
            if (mode == ThemeMode.Light) AppCompatDelegate.MODE_NIGHT_NO
            else AppCompatDelegate.MODE_NIGHT_YES
        )
    }

    override fun setLocale(locale: Locale, context: Context) {
        synchronized(lock) {
            val res = context.resources
            val configuration = res.configuration

            Locale.setDefault(locale)
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)

            context.createConfigurationContext(configuration)

            res.updateConfiguration(configuration, res.displayMetrics)
        }
    }
}
