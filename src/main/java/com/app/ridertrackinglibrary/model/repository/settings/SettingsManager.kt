/*
 * Declares the contract for switching app-wide night mode and the active locale.
 */
package com.app.ridertrackinglibrary.model.repository.settings

import android.content.Context
import com.app.ridertrackinglibrary.entity.ThemeMode
import java.util.Locale

interface SettingsManager {
    fun applyTheme(mode: ThemeMode)
    fun setLocale(locale: Locale, context: Context)
}
