/*
 * Builds a readable device name from the Android build manufacturer and model, and reports the
 * default time zone ID; both values are recomputed on every property access.
 */
package com.torlevex.api.utils

import android.os.Build
import java.util.Locale
import java.util.TimeZone

object DeviceUtil {

    /**
     * Uppercases only the first character and leaves the rest as it is, so "samsung" becomes
     * "Samsung"; null or empty input gives "".
     */
    private fun capitalize(s: String?): String {
        if (s.isNullOrEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    // Skips the manufacturer prefix when the model name already starts with it.
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Locale.ROOT keeps this case-insensitive prefix check independent of the device
            // locale.
            return if (model.lowercase(Locale.ROOT)
                    .startsWith(manufacturer.lowercase(Locale.ROOT))
            ) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }

    val deviceTimeZone: String
        get() = TimeZone.getDefault().id
}
