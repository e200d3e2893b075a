package lib.common.shared.support.core.internal

import androidx.lifecycle.ViewModel

/** State of a screen's QR scanner: the camera permission and the language of its texts. */
class QrScanViewModel(val repository: KioskRepositoryImpl) : ViewModel() {

    /** The user chose "don't ask again" for the camera, so only the app settings can allow it. */
    fun isPermissionPermanentlyDenied(): Boolean = repository.isCameraPermanentlyDenied()

    fun setPermissionPermanentlyDenied(denied: Boolean) {
        repository.setCameraPermanentlyDenied(denied)
    }

    /** Asking again would show nothing: the app settings screen is the way left. */
    fun shouldOpenSettings(): Boolean = isPermissionPermanentlyDenied()

    fun getLanguageCode(): String = repository.getLanguageCode()
}
