package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.app.ridertrackinglibrary.utils.helper.ProcessOrderStatusMessages
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import java.util.Locale
import kotlinx.coroutines.launch

// This excerpt is part 5 of the RiderViewModel class. It covers payment names, the store promise time,
// the handling of rider order status and map views, the thank-you page text, the order-on-hold message,
// loading tracking settings and the call-delivery-rider event log.
// Members used here and declared in other parts of the class:
// private fun checkPayLoadDelayTime()
// private fun fetchDirectionsAndDrawPath(origin: CommonLatLng?, destination: CommonLatLng?)
// private fun getOrderOnHoldMessage(isStoreGeoFenceIn: Boolean): String?
// private fun logFestivalOrRainEvent(issue: OrderIssue)
// private fun logNonIntegratedPartnerEvent()
// private fun manageFirebaseEventsLogging()
// private fun manageNoMapOrderTracking(orderStatus: RiderOrderStatusEnum)
// private fun stopTimer()
// val getIsFestiveTrackingPopUpMessageEnabled: Boolean
// val getIsManageMapViewingAreaEnabled: Boolean
// val getIsTrackingEnabled: Boolean
// fun getOrderDetails()
// fun setNonExpandedMapView()
// abstract class UiRiderViewModelState : UIEvent()
// class DrawMapMarkerAndPollyLine : UiRiderViewModelState
// class ExpandedMapView : UiRiderViewModelState
// class HideBottomView : UiRiderViewModelState
// class ManageOrderIssueTracking : OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState
class RiderViewModel(
        private val sdkConfig: SDKConfig,
        private val dispatcherProviderImpl: DispatcherProviderImpl,
        private val riderAnalyticsHelper: FirebaseAnalyticsHelper
) : BaseViewModel() {

    private var orderId: String? = null
    private var adpRiderTracking: AdpRiderTrackingConfigModel? = null
    private var ALMP_BUFFER_TIME = 0
    private var AFFILIATE_ESTIMATE_TIME = 0
    private var FESTIVAL_ICON_URL = ""
    private var ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC = 0
    private var RIDER_DEVIATION_IN_METER = 0.0
    private var isShowPollyLineEnabled = false
    private var GPS_ERROR_MESSAGE_POPUP = ""
    private var FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT = ""
    private var orderStatus: RiderOrderStatusEnum? = null
    private var orderInfo: OrderInfo? = null
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    private var payloadUpdateTime: String? = null
    private var isTrackingEnabled = false
    private var isFestiveMessagePopupEnabled = false
    private var googleMapKey: String? = null
    private var huaweiMapKey: String? = null
    private var orderStatusDetails: OrderStatusDetails? = null
    private var deliveryInstructionMessage: String? = null
    private var isStoreGeoFenceIn = false
    private var isFromHomeWidgetClick = false
    private var isCustomerGeoFenceIn = false
    private var isFromNotificationClick = false
    private var isPIPModeOn = false
    private var isNonIntegratedPartner: Boolean = false
    private var destinationLatLng: CommonLatLng? = null
    private var riderCurrentPosition: CommonLatLng? = null
    private var storeLatLng: CommonLatLng? = null
    private var isTrackingCoordinateNotUpdating: Boolean = false
    private var isCashOnDelivery = false
    private var riderName: String? = null
    private var isOrderOnHold = false

    // Falls back to the given name when no display name is configured for it.
    fun getPaymentName(name: String): String {
        // If the config returns no map at all, the raw name is returned as well.
        return sdkConfig.getPaymentNameHashMap()?.get(name) ?: name
    }

    fun getStorePromiseTime(): Pair<Int, Int> {
        return sdkConfig.getStorePromiseTime(orderInfo)
    }

    fun getThankYouPagePrepTextModel(
    ): OrderStatusDetails? {
        // Delivery time is calculated only for DELIVERED orders. For every other status, 0 is
        // passed in.
        val timeTaken = if (orderStatus == RiderOrderStatusEnum.DELIVERED) {
            OrderHelperFunctions.calculateOrderDeliveryTimeTaken(
                    orderTrackingDataResponse?.posCreatedAtTimezone.orEmpty(),
                    orderTrackingDataResponse?.payloadUpdateTime ?: ""
            )
        } else {
            0
        }
        // The result is cached in orderStatusDetails, and logCallDeliveryRiderSheetPopUpEvent()
        // reads orderStatusMsg from that cached value.
        orderStatusDetails = ProcessOrderStatusMessages.getThankYouPagePrepTextModel(
                orderStatus,
                sdkConfig.getThankYouPagePrepTextModel(),
                isCashOnDelivery,
                timeTaken,
                riderName, isStoreGeoFenceIn, isOrderOnHold, isCustomerGeoFenceIn
        )
        return orderStatusDetails
    }

    fun getUpdatedPollyLine() {
        fetchDirectionsAndDrawPath(riderCurrentPosition, destinationLatLng)
    }

    fun hideBottomView() {
        // This sets the PIP flag before any emit, so the next hideShowErrorViews() call sees PIP
        // mode and skips the non-expanded map reset. Nothing shown here sets the flag back to
        // false.
        isPIPModeOn = true
        emitData(
                UiRiderViewModelState.HideBottomView
        )
        // Inside the store geofence the camera is centered on the store. Otherwise it follows the
        // rider's current position.
        if (isStoreGeoFenceIn) {
            emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                            storeLatLng = storeLatLng,
                            zoomType = MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE,
                    )
            )

        } else {
            emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                            riderCurrentPosition,
                            zoomType = MapMarkerAndPollyLineDrawType.RIDER_ZOOM,
                    )
            )
        }
    }

    fun hideShowErrorViews(orderStatus: RiderOrderStatusEnum) {
        this.orderStatus = orderStatus
        // The status is stored before events are logged so that logging sees the new status.
        manageFirebaseEventsLogging()
        var isErrorViewsVisible = false
        val isOrderPickedUp =
                orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
        // When tracking is disabled, the no-map flow handles the status, and error views always
        // count as visible. As a result the map always stays non-expanded unless PIP mode is on.
        if (!getIsTrackingEnabled) {
            manageNoMapOrderTracking(orderStatus)
            isErrorViewsVisible = true
        } else {
            // The branches are checked in order: festive with a picked-up order, festive alone, a
            // non-integrated partner at ASSIGNED, and then normal tracking. When the festive popup
            // is enabled, the non-integrated partner branch is never reached.
            if (getIsFestiveTrackingPopUpMessageEnabled && isOrderPickedUp) {
                val orderIssue = OrderIssue.FESTIVAL
                logFestivalOrRainEvent(orderIssue)
                emitData(
                        UiRiderViewModelState.ManageOrderIssueTracking(
                                manageAlertPopUp = true,
                                isFestivePopUp = true,
                                orderIssue = orderIssue,
                                isPIPMode = isPIPModeOn
                        )
                )
                isErrorViewsVisible = true
            } else if (getIsFestiveTrackingPopUpMessageEnabled) {
                // The festive issue state is still emitted, but with the alert popup off, so the
                // festive banner appears before pickup without an alert. In this case the error
                // views do not count as visible.
                emitData(
                        UiRiderViewModelState.ManageOrderIssueTracking(
                                manageAlertPopUp = false,
                                isFestivePopUp = true,
                                orderIssue = OrderIssue.FESTIVAL,
                                isPIPMode = isPIPModeOn
                        )
                )
            } else if (isNonIntegratedPartner && orderStatus == RiderOrderStatusEnum.ASSIGNED) {
                logNonIntegratedPartnerEvent()
                isErrorViewsVisible = true
                emitData(
                        UiRiderViewModelState.ManageOrderIssueTracking(
                                manageAlertPopUp = true,
                                isFestivePopUp = false,
                                orderIssue = OrderIssue.INTEGRATED_PARTNER,
                                isPIPMode = isPIPModeOn
                        )
                )
            } else {
                // While the coordinates are flagged as not updating, the issue state is not
                // cleared. This keeps any stale-location popup that was already shown.
                if (!isTrackingCoordinateNotUpdating) {
                    emitData(
                            UiRiderViewModelState.ManageOrderIssueTracking(
                                    manageAlertPopUp = false,
                                    isFestivePopUp = false,
                                    orderIssue = null,
                                    isPIPMode = isPIPModeOn
                            )
                    )
                }
                // The payload delay is checked only after pickup and outside the store geofence.
                // In every other case the stale flag is reset and the timer is stopped, so no
                // delay check keeps running after the rider returns to the store or the order
                // moves on.
                if (isOrderPickedUp && !isStoreGeoFenceIn) {
                    checkPayLoadDelayTime()
                } else {
                    isTrackingCoordinateNotUpdating = false
                    stopTimer()
                }
                // In the normal tracking branch, error views count as visible only when the
                // tracking coordinates have been flagged as stale.
                isErrorViewsVisible = isTrackingCoordinateNotUpdating
            }
        }
        // This is read from this.orderStatus, which was assigned from the parameter at the start.
        // While the rider is still inside the store geofence, the expanded view is never
        // requested.
        val isExpandedViewShouldVisible =
                (this.orderStatus == RiderOrderStatusEnum.ORDER_PICKED
                        || this.orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
                        || this.orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN
                        || this.orderStatus == RiderOrderStatusEnum.DELIVERED) && !isStoreGeoFenceIn
        // The map view is decided last, after the error-view state is known. In PIP mode the error
        // views never block the expanded view. Outside PIP mode, a visible error view always
        // forces the non-expanded map.
        if (isPIPModeOn || !isErrorViewsVisible) {
            if (!getIsManageMapViewingAreaEnabled || !isExpandedViewShouldVisible) {
                // In PIP mode the view is left as it is rather than shrunk, because
                // hideBottomView() has already drawn the PIP-zoomed marker.
                if (!isPIPModeOn) {
                    setNonExpandedMapView()
                }
            } else {
                emitData(
                        UiRiderViewModelState.ExpandedMapView
                )
            }
        } else {
            setNonExpandedMapView()
        }
    }

    fun init(
            orderId: String?,
            isFromNotificationClick: Boolean,
            isFromHomeWidgetClick: Boolean,
            googleMapKey: String,
            huaweiMapKey: String,
    ) {
        this.isFromNotificationClick = isFromNotificationClick
        this.isFromHomeWidgetClick = isFromHomeWidgetClick
        adpRiderTracking = sdkConfig.getAdpRiderTrackingConfigModel()
        this.orderId = orderId
        this.googleMapKey = googleMapKey
        this.huaweiMapKey = huaweiMapKey

        // Config fields are copied on the IO dispatcher while getOrderDetails() on the following
        // line runs right away, so nothing here guarantees these values are set before order
        // details arrive; reads of them can still see the defaults 0, false or "".
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            adpRiderTracking?.let {
                isTrackingEnabled = it.enable ?: false
                isFestiveMessagePopupEnabled = it.festiveMessagePopup?.enable ?: false
                ALMP_BUFFER_TIME = it.almpBufferTime ?: 0
                AFFILIATE_ESTIMATE_TIME = it.affiliateEstimateTime ?: 0
                FESTIVAL_ICON_URL = it.festiveMessagePopup?.iconUrl ?: ""
                ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC = it.almpDataNotUpdatePopupTimeInSec ?: 0
                // A configured deviation of 0 is replaced by 500.0 meters, while a missing value
                // (null) gives 0.0, so null and 0 do not mean the same thing here. For example,
                // 120 gives 120.0, 0 gives 500.0 and null gives 0.0.
                RIDER_DEVIATION_IN_METER =
                        if (it.riderDeviationInMeter != 0) {
                            it.riderDeviationInMeter?.toDouble() ?: 0.0
                        } else
                            500.0
                isShowPollyLineEnabled = it.showPath ?: false
                // The configured localization is compared case-insensitively with Locale.ROOT, so
                // the result does not depend on the device locale. Arabic is checked first, then
                // French, and any other value falls back to the English keys.
                if (sdkConfig.getLocalization()
                                .toString().lowercase(Locale.ROOT) == getLocaleAr().lowercase(
                                Locale.ROOT
                        )
                ) {
                    // Each localized text falls back to "" when its map or key is missing, so
                    // these fields are never null after this block runs.
                    GPS_ERROR_MESSAGE_POPUP = it.gpsErrorMessagePopup?.get(getLocaleAr()) ?: ""
                    FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT =
                            it.festiveMessagePopup?.displayText?.get(getLocaleAr()) ?: ""
                    deliveryInstructionMessage =
                            it.deliveryInstructions?.displayText?.get(getLocaleAr()) ?: ""
                } else if (sdkConfig.getLocalization()
                                .toString().lowercase(Locale.ROOT) == getLocaleFr().lowercase(
                                Locale.ROOT
                        )
                ) {
                    GPS_ERROR_MESSAGE_POPUP = it.gpsErrorMessagePopup?.get(getLocaleFr()) ?: ""
                    FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT =
                            it.festiveMessagePopup?.displayText?.get(getLocaleFr()) ?: ""
                    deliveryInstructionMessage =
                            it.deliveryInstructions?.displayText?.get(getLocaleFr()) ?: ""
                } else {
                    GPS_ERROR_MESSAGE_POPUP = it.gpsErrorMessagePopup?.get(getLocaleEng()) ?: ""
                    FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT =
                            it.festiveMessagePopup?.displayText?.get(getLocaleEng()) ?: ""
                    deliveryInstructionMessage =
                            it.deliveryInstructions?.displayText?.get(getLocaleEng()) ?: ""
                }
            }
        }
        getOrderDetails()
    }

    fun isOrderOnHold(): Pair<Boolean, String> {
        // A missing hold message becomes "", so callers always get a non-null String, even when
        // the flag is false.
        return Pair(isOrderOnHold, getOrderOnHoldMessage(isStoreGeoFenceIn) ?: "")
    }

    fun logCallDeliveryRiderSheetPopUpEvent() {
        // The event is logged on the default scope dispatcher and uses the order and status values
        // captured when the coroutine runs.
        viewModelScope.launch {
            riderAnalyticsHelper.logCallDeliveryRiderSheetPopUpEvent(
                    LogFirebaseEventData(
                            orderInfo = orderInfo,
                            orderTrackingDataResponse = orderTrackingDataResponse,
                            sdkConfig = sdkConfig.userDataModel,
                            orderStatusMsg = orderStatusDetails?.orderStatusMsg ?: ""
                    )
            )
        }
    }
}
