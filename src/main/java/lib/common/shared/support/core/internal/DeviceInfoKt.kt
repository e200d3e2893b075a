/*
 * Supplies device identity strings: getDeviceId prefers the id stored in CountryPrefManager and
 * otherwise reads the system Android ID, while getDeviceName builds a readable name from the
 * build's manufacturer and model.
 */
package lib.common.shared.support.core.internal

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.torlevex.preference.CountryPrefManager

@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String {
    var deviceId = CountryPrefManager.getInstance().deviceId
    // Fall back to the system Android ID when no id is stored.
    if (TextFormatUtils.isEmpty(deviceId)) {
        deviceId =
            Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
    }

    return deviceId

}

fun getDeviceName(): String
{
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Both sides are lowercased, so a model that already begins with the manufacturer is returned
    // alone rather than repeating the brand.
    if (model.lowercase().startsWith(manufacturer.lowercase(), false)) {
        return ViewUtils.capitalize(model)
    } else {
        return StringConcat.concat(ViewUtils.capitalize(manufacturer), " ", model)
    }
}
