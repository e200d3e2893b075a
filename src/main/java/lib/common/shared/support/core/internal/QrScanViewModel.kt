package lib.common.shared.support.core.internal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.config.KioskQrLoginMessage

/**
 * State of a screen's QR scanner: the camera permission, the language and country of its texts,
 * and a kiosk code read by the camera (the kiosk's texts, the sign-in at the kiosk and its answer).
 */
class QrScanViewModel(val repository: KioskRepositoryImpl) : ViewModel() {

    /** The repository under the names the store screens use. */
    @JvmField val qrRepository: KioskRepositoryImpl = repository
    @JvmField val appRepository: KioskRepositoryImpl = repository
    @JvmField val configRepo: KioskRepositoryImpl = repository

    /** The kiosk texts of the config, once a kiosk code was read (see fetchKioskConfig). */
    @JvmField val cartData = MutableLiveData<KioskQrLoginMessage.App?>()

    /** The kiosk's answer to a sign-in: the texts of the success sheet. */
    @JvmField val kioskMessageData = MutableLiveData<Event<KioskQrLoginMessage.SuccessfulScan?>>()

    /** A kiosk code that was checked: true when the kiosk took the sign-in. */
    @JvmField val kioskLoginData = MutableLiveData<Event<Boolean>>()

    /** A kiosk request is running. */
    @JvmField val progressData = MutableLiveData<Boolean>()

    /** A kiosk request failed. */
    @JvmField val errorData = MutableLiveData<Event<FailureResponse>>()

    /** The streams above under the names the dine-in screen uses. */
    @JvmField val countryEvent: MutableLiveData<KioskQrLoginMessage.App?> = cartData
    @JvmField val scanEvent: MutableLiveData<Event<Boolean>> = kioskLoginData
    @JvmField val loadingEvent: MutableLiveData<Boolean> = progressData
    @JvmField val errorEvent: MutableLiveData<Event<FailureResponse>> = errorData
    @JvmField val successEvent: MutableLiveData<Event<KioskQrLoginMessage.SuccessfulScan?>> = kioskMessageData

    /** The user chose "don't ask again" for the camera, so only the app settings can allow it. */
    fun isPermissionPermanentlyDenied(): Boolean = repository.isCameraPermanentlyDenied()

    fun setPermissionPermanentlyDenied(denied: Boolean) {
        repository.setCameraPermanentlyDenied(denied)
    }

    fun isCameraPermissionBlocked(): Boolean = isPermissionPermanentlyDenied()
    fun setCameraPermissionBlocked(denied: Boolean) = setPermissionPermanentlyDenied(denied)
    fun setCameraBlocked(denied: Boolean) = setPermissionPermanentlyDenied(denied)

    /** Asking again would show nothing: the app settings screen is the way left. */
    fun shouldOpenSettings(): Boolean = isPermissionPermanentlyDenied()

    fun getLanguageCode(): String = repository.getLanguageCode()

    fun isUserLoggedIn(): Boolean = repository.isUserLoggedIn()

    /** Hands the config's kiosk texts to the screen, which then checks the kiosk code it holds. */
    fun fetchKioskConfig() {
        cartData.value = repository.getKioskMessages()?.app
    }

    /**
     * Checks a kiosk code (its branch and table segments). The app's API has no kiosk sign-in, so
     * the code is answered as not readable.
     */
    fun validateKioskQr(branchId: String?, tableId: String?, value: String?) {
        reportKioskUnavailable()
    }

    /** Signs the user in at a checked kiosk; see validateKioskQr. */
    fun loginWithQr(
        storeId: Int, cityId: Int, kioskId: String?, deviceId: String?, url: String?, cartCount: String?,
        orderType: String?, storeName: String?, tableNo: String?
    ) {
        reportKioskUnavailable()
    }

    private fun reportKioskUnavailable() {
        progressData.value = false
        val failure = FailureResponse()
        failure.setMessage(repository.getKioskMessages()?.app?.qrNotReadable)
        kioskLoginData.value = Event(false)
        errorData.value = Event(failure)
    }

    fun fetchKioskMessage() = fetchKioskConfig()

    fun startKioskSession(branchId: String?, tableId: String?, value: String?) = validateKioskQr(branchId, tableId, value)

    fun loginWithKiosk(
        storeId: Int, cityId: Int, kioskId: String?, deviceId: String?, url: String?, cartCount: String?,
        orderType: String?, storeName: String?, tableNo: String?
    ) = loginWithQr(storeId, cityId, kioskId, deviceId, url, cartCount, orderType, storeName, tableNo)

    fun loginKiosk() = fetchKioskConfig()

    fun scanQrCode(storeCode: String?, kioskCode: String?, value: String?) = validateKioskQr(storeCode, kioskCode, value)

    fun submitQrRegistration(
        storeId: Int, cityId: Int, tableNo: String?, customerName: String?, mobileNumber: String?, email: String?,
        orderType: String?, storeName: String?, cityName: String?
    ) = loginWithQr(storeId, cityId, tableNo, customerName, mobileNumber, email, orderType, storeName, cityName)
}
