package lib.common.shared.support.core.internal

/**
 * What the QR scanner screens keep: whether the user refused the camera for good (then only the
 * app settings can allow it), and the app language the scanner's texts use.
 */
class KioskRepositoryImpl(var configSyncManager: ConfigSyncManager) {

    fun isCameraPermanentlyDenied(): Boolean =
        configSyncManager.prefManager.preferences.getBoolean(KEY_CAMERA_DENIED, false)

    fun setCameraPermanentlyDenied(denied: Boolean) {
        configSyncManager.prefManager.preferences.edit().putBoolean(KEY_CAMERA_DENIED, denied).apply()
    }

    fun getLanguageCode(): String = com.sydevan.me.data.preference.PrefManager.getLanguageCode()

    companion object {
        private const val KEY_CAMERA_DENIED = "QR_CAMERA_PERMANENTLY_DENIED"
    }
}
