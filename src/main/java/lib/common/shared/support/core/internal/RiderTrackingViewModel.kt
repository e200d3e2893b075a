package lib.common.shared.support.core.internal

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.gson.Gson
import com.kfc.qatar.R
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.riderTracking.repo.RiderTrackingRepo
import com.sydevan.me.riderTracking.ui.DriverDetailsState
import com.sydevan.me.riderTracking.ui.RiderTrackingOrderDetailsState
import com.sydevan.me.riderTracking.ui.RiderTrackingStatusState
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.order.OrderSatusModel
import com.torlevex.api.network.NetworkManager
import com.torlevex.api.repo.OrderAdpRepo
import com.torlevex.api.model.riderTracking.model.RiderTrackingConfigModel
import com.torlevex.api.model.riderTracking.model.RiderTrackingLoginModel
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel

/**
 * View model of the in-app rider tracking screens (status, web view, feedback). The rider tracking
 * service needs its own access token: the login result is stored under RIDER_TRACKING_LOGIN_DATA and
 * sent as a bearer token with every rider status request. Rider statuses, order details and the
 * polled order status each arrive in their own LiveData.
 */
class RiderTrackingViewModel(val repo: RiderTrackingRepo) : ViewModel() {

    /** Login results of the rider tracking service (also saved in preferences by the callback). */
    val loginLiveData = MutableLiveData<Event<RiderTrackingLoginModel>>()

    /** Login results of the partner's tracking web page, opened once its token is known. */
    val webViewModelLiveData = MutableLiveData<Event<RiderTrackingLoginModel>>()

    /** Rider status of the order (driver, tracking id, rider side status); null data on failure. */
    val driveDetailLiveData = MutableLiveData<Event<RiderTrackingOrderStatusModel>>()

    /** The order's own status, as polled from the order service. */
    val orderStatusLiveData = MutableLiveData<Event<OrderSatusModel>>()

    val failureLiveData = MutableLiveData<Event<FailureResponse>>()

    private val orderDetailsState = MutableLiveData<RiderTrackingOrderDetailsState>()

    /** The order last asked for, used by the fetches that take no order id. */
    private var lastOrderId: String? = null

    val loginResult: LiveData<Event<RiderTrackingLoginModel>> get() = loginLiveData

    val orderStatusResult: LiveData<Event<RiderTrackingOrderStatusModel>> get() = driveDetailLiveData

    /** The rider status as a success with its model, or an error with the message to show. */
    val statusLiveData: LiveData<RiderTrackingStatusState> = driveDetailLiveData.map { event ->
        event.peekContent()?.let { RiderTrackingStatusState.Success(it) }
            ?: RiderTrackingStatusState.Error(genericError())
    }

    val driverDetailsLiveData: LiveData<DriverDetailsState> = driveDetailLiveData.map { event ->
        event.peekContent()?.let { DriverDetailsState.Success(it) } ?: DriverDetailsState.Error(genericError())
    }

    val orderDetailsLiveData: LiveData<RiderTrackingOrderDetailsState> get() = orderDetailsState

    /** Holds the country header the API library sends (defaultCountry). */
    val configRepository: NetworkManager.HeaderData get() = NetworkManager.HeaderData

    val language: String get() = PrefManager.getInstance().language

    private fun genericError(): String =
        AppResources.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong)

    // ---------------------------------------------------------------- settings

    /** The rider tracking settings saved from the country config, or null before the first sync. */
    fun getConfig(): RiderTrackingConfigModel? {
        val json = repo.context.prefManager.preferences.getString("RIDER_TRACKING_CONFIG", null)
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, RiderTrackingConfigModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun getTrackingConfig(): RiderTrackingConfigModel? = getConfig()

    /** The tracking page of a tracking id, under the page address from the settings; null without one. */
    fun getLink(trackId: String): String? {
        val base = getConfig()?.webViewUrl
        if (base.isNullOrEmpty()) return null
        return JoinUtils.joinUrl(base, trackId)
    }

    /** The saved login of the rider tracking service, or null when there is none. */
    fun getLoginData(): RiderTrackingLoginModel? {
        val json = repo.context.prefManager.preferences.getString("RIDER_TRACKING_LOGIN_DATA", null)
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, RiderTrackingLoginModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    // ---------------------------------------------------------------- calls

    /** Signs in to the rider tracking service; the result is saved and posted to loginLiveData. */
    fun fetchLoginData() {
        repo.dataManager.apiManager.apiService.riderTrackingLogin()
            .enqueue(RiderTrackingLoginCallback(repo, loginLiveData))
    }

    fun login() = fetchLoginData()

    /** Asks for the rider status of an order with the saved token; the answer goes to driveDetailLiveData. */
    fun fetchDriveDetail(orderId: String) {
        lastOrderId = orderId
        val token = getLoginData()?.accessToken
        repo.dataManager.apiManager.apiService
            .getRiderOrderStatus(if (token.isNullOrEmpty()) null else "Bearer $token", orderId)
            .enqueue(RiderTrackingStatusCallback(driveDetailLiveData))
    }

    fun fetchDriveDetailData(orderId: String?) {
        (orderId ?: lastOrderId)?.let { fetchDriveDetail(it) }
    }

    fun fetchRiderOrderStatus(orderId: String) = fetchDriveDetail(orderId)

    fun getOrderStatus(orderId: String) = fetchDriveDetail(orderId)

    /** Asks again for the rider status of the order last fetched. */
    fun refreshDriverDetails() {
        lastOrderId?.let { fetchDriveDetail(it) }
    }

    /**
     * Reads the order into orderDetailsLiveData; with fetchStatus set, the order's status and its
     * rider status are asked for as well.
     */
    fun fetchOrderDetails(orderId: String, showLoader: Boolean, fetchStatus: Boolean) {
        lastOrderId = orderId
        OrderAdpRepo(repo.context.adpDataManager).getOrderDetails(orderId) { result ->
            val order = result?.data
            if (result != null && result.isSuccessful && order != null) {
                orderDetailsState.value = RiderTrackingOrderDetailsState.Success(order)
            } else {
                orderDetailsState.value = RiderTrackingOrderDetailsState.Error(
                    result?.failureResponse?.message ?: genericError()
                )
            }
        }
        if (fetchStatus) {
            repo.fetchOrderStatus(orderStatusLiveData, failureLiveData, true, orderId, true)
            fetchDriveDetail(orderId)
        }
    }

    /** Reads one order; the LiveData gets it once it arrives (and nothing on failure). */
    fun getOrderDetails(orderId: String?): LiveData<OrderInfo> {
        val liveData = MutableLiveData<OrderInfo>()
        if (orderId != null) lastOrderId = orderId
        OrderAdpRepo(repo.context.adpDataManager).getOrderDetails(orderId) { result ->
            result?.data?.let { liveData.value = it }
        }
        return liveData
    }

    // ---------------------------------------------------------------- analytics

    fun logScreenViewCustom(screen: String) {
        val bundle = Bundle()
        bundle.putString("ScreenName", screen)
        AnalyticsTracker3.sendEvent(bundle, "ScreenView", screen)
    }

    fun trackScreen(screen: String) = logScreenViewCustom(screen)

    private fun currency(): String = repo.context.prefManager.getCurrency()

    fun logTrackingEvent(screen: String, category: String, label: String, action: String, order: OrderInfo?) {
        AnalyticsTracker3.trackRiderTracking(
            currency(), screen, category, label, action, order, null, null, order?.status?.toString(), null
        )
    }

    fun logAnalyticsEvent(screen: String, orderStatus: String, category: String, action: String, order: OrderInfo?) {
        AnalyticsTracker3.trackRiderTracking(
            currency(), screen, category, orderStatus, action, order, null, null, orderStatus, null
        )
    }

    fun logOrderStatusEvent(
        orderStatus: String,
        action: String,
        orderInfoObj: OrderInfo,
        riderMessage: String?,
        driverPhone: String
    ) {
        AnalyticsTracker3.trackRiderTracking(
            currency(), "RiderTrackingOrderStatus", "TrackOrderScreen", orderStatus, action, orderInfoObj,
            riderMessage, driverPhone, orderStatus, riderMessage
        )
    }

    /** An event of the feedback screen: eventName is its label, status the order status sent. */
    fun trackEvent(
        eventName: String?,
        action: String,
        order: OrderInfo,
        riderStatus: String?,
        driverPhone: String?,
        orderStatus: String?,
        message: String?
    ) {
        AnalyticsTracker3.trackRiderTracking(
            currency(), "RiderTrackingFeedback", "TrackOrderScreen", eventName, action, order,
            riderStatus, driverPhone, orderStatus, message
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any status poll the repository still has scheduled.
        repo.disposables.clear()
    }
}
