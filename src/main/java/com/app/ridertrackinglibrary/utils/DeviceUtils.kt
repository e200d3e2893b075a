/*
 * Reads the night-mode bits of the context's current configuration and the build manufacturer
 * string.
 */
package com.app.ridertrackinglibrary.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.app.ridertrackinglibrary.entity.ThemeMode

object DeviceUtils {

    fun getCurrentAppTheme(context: Context): ThemeMode {
        // Only the night bits are compared. UI_MODE_NIGHT_UNDEFINED or any other value becomes
        // ThemeMode.Default.
        return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> ThemeMode.Dark
            Configuration.UI_MODE_NIGHT_NO -> ThemeMode.Light
            else -> ThemeMode.Default
        }
    }

    fun isDarkMode(context: Context): Boolean {
        // Infix and binds tighter than ==, so this compares the masked bits, and an undefined
        // night mode returns false.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun isHuaweiDevice(): Boolean {
        return Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
    }

}
