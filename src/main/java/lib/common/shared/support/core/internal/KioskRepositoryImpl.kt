package lib.common.shared.support.core.internal

import com.torlevex.api.model.config.KioskQrLoginMessage

/**
 * What the QR scanner screens keep: whether the user refused the camera for good (then only the
 * app settings can allow it), the app language the scanner's texts use, the signed-in state and
 * the kiosk texts the config gave.
 */
class KioskRepositoryImpl(var configSyncManager: ConfigSyncManager) {

    fun isCameraPermanentlyDenied(): Boolean =
        configSyncManager.prefManager.preferences.getBoolean(KEY_CAMERA_DENIED, false)

    fun setCameraPermanentlyDenied(denied: Boolean) {
        configSyncManager.prefManager.preferences.edit().putBoolean(KEY_CAMERA_DENIED, denied).apply()
    }

    fun getLanguageCode(): String = com.sydevan.me.data.preference.PrefManager.getLanguageCode()

    /** The current country's code (e.g. "QA"). */
    fun getCountryId(): String = configSyncManager.prefManager.getCountryCode()

    fun getCountryCode(): String = getCountryId()

    fun isUserLoggedIn(): Boolean = configSyncManager.prefManager.isLoggedIn()

    /** The kiosk texts of the config (stored as JSON under KIOSK_QR_LOGIN_MESSAGE), null without them. */
    fun getKioskMessages(): KioskQrLoginMessage? {
        val json = configSyncManager.prefManager.preferences.getString(KEY_KIOSK_MESSAGES, null) ?: return null
        return try {
            com.google.gson.Gson().fromJson(json, KioskQrLoginMessage::class.java)
        } catch (e: com.google.gson.JsonSyntaxException) {
            null
        }
    }

    companion object {
        private const val KEY_CAMERA_DENIED = "QR_CAMERA_PERMANENTLY_DENIED"
        private const val KEY_KIOSK_MESSAGES = "KIOSK_QR_LOGIN_MESSAGE"
    }
}
