package lib.common.shared.support.core.internal

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.sydevan.me.data.preference.PrefManager

object DeviceIds {

    /** The id the app sends as its device id: the one saved at start, else the system's. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val saved = PrefManager.getInstance().getDeviceId()
        if (saved.isNotEmpty()) {
            return saved
        }
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    }
}
