package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.app.ridertrackinglibrary.utils.initializesdk.UserDataModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import kotlinx.coroutines.launch

class RiderViewModel(
    private val sdkConfig: SDKConfig,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper,
) : BaseViewModel() {
    //region Variables
    //ALMP - Rider Delivery tracking Buffer time.
    private var ALMP_BUFFER_TIME = 0
    private var isTrackingEnabled = false
    private var isCustomerGeoFenceIn = false
    private var isRiderReachedAtLocationEventTriggered = false
    private var orderStatusDetails: OrderStatusDetails? = null
    private var orderInfo: OrderInfo? = null
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    private var isRouteGenerated = false
    private var isPIPModeOn = false
    private var isFromNotificationClick = false
    private var riderRating: Float = 0.0f
    private var GPS_ERROR_MESSAGE_POPUP = ""
    private var nonIntegratedPartnerEventLogged = false
    //endregion

    //region Firebase logging methods
    /**
     * It is used for log the non integrated partner event, only once.
     */
    private fun logNonIntegratedPartnerEvent() {
        // Guard for the once-only rule. The flag is set before the coroutine starts, so a second
        // call made before the first launch runs still returns here.
        if (nonIntegratedPartnerEventLogged) {
            return
        }
        nonIntegratedPartnerEventLogged = true
        viewModelScope.launch {
            riderAnalyticsHelper.logNonIntegratedPartnerEvent(
                data = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatusDetails = orderStatusDetails,
                    storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    /**
     * It is used for log the notification and pip mode event.
     */
    private fun logNotificationAndPipModeClickedEvent() {
        // This is a one-shot flag. It is cleared before logging, so only the first status update
        // after a notification click is reported.
        if (isFromNotificationClick) {
            isFromNotificationClick = false
            viewModelScope.launch {
                riderAnalyticsHelper.logNotificationAndPipModeClickedEvent(
                    data = LogFirebaseEventData(
                        orderInfo = orderInfo,
                        orderTrackingDataResponse = orderTrackingDataResponse,
                        userDataModel = sdkConfig.userDataModel,
                        orderStatusDetails = orderStatusDetails,
                        storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo)
                    )
                )
            }
        }
    }

    /**
     * It is used for log the order reached at location status event.
     */
    private fun logOrderReachedAtLocationStatusEvent() {
        // Unlike the other events, this one sends the status message and the buffer time instead
        // of the full status details. An absent message is sent as an empty string.
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderReachedAtLocationStatusEvent(
                data = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatus = orderStatusDetails?.orderStatusMsg ?: "",
                    almpBufferTime = ALMP_BUFFER_TIME,
                    storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    /**
     * It is used to log the order status event.
     */
    private fun logOrderStatusEvent() {
        // The tracking and route flags are sent with this event, so it reports their values at the
        // time the coroutine runs.
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderStatusEvent(
                data = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    isTrackingEnabled = isTrackingEnabled,
                    isRouteGenerated = isRouteGenerated,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatus = orderStatusDetails?.orderStatusMsg ?: "",
                    almpBufferTime = ALMP_BUFFER_TIME,
                    storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    /**
     * This logs the Rider Tracking Issue event.
     */
    private fun logRiderTrackingIssueEvent() {
        viewModelScope.launch {
            // The rider rating and GPS error message are sent as they are stored, which is 0.0 and
            // an empty string unless set elsewhere.
            riderAnalyticsHelper.logRiderTrackingIssueEvent(
                data = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatusDetails = orderStatusDetails,
                    riderRating = riderRating,
                    gpsErrorMessage = GPS_ERROR_MESSAGE_POPUP,
                    storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    private fun manageFirebaseEventsLogging() {
        // Nothing is logged until a tracking response exists. All events read the current fields
        // when their coroutine runs, so they use whatever values are stored at that time.
        orderTrackingDataResponse?.let {
            // The status and arrival events are logged on every call, so each tracking update
            // produces a fresh pair.
            logOrderStatusEvent()
            logArrivalEstimationEvent()
            // Only the first matching branch runs, so a geo-fence-in status or flag wins over
            // ASSIGNED. Once the reached-at-location event has fired, the guard fails and ASSIGNED
            // is tested instead; since the status is then geo-fence-in, nothing is logged on later
            // calls.
            when {
                (it.almpStatusId == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || isCustomerGeoFenceIn) &&
                    !isRiderReachedAtLocationEventTriggered -> {
                    // The flag is set before the launch so that repeated status updates inside the
                    // geo-fence log the reached-at-location event only once for the life of this
                    // view model.
                    isRiderReachedAtLocationEventTriggered = true
                    logOrderReachedAtLocationStatusEvent()
                }

                it.almpStatusId == RiderOrderStatusEnum.ASSIGNED -> logDriverAssignedEvent()
            }
            logHomeWidgetOrderClickedEvent()
            logNotificationAndPipModeClickedEvent()
        }
    }
    //endregion

    private fun manageNoMapOrderTracking(status: RiderOrderStatusEnum?) {
        // The first argument is true for every handled status. The second is true only while the
        // order is out for delivery. A null or unlisted status emits nothing, and the screen keeps
        // its previous state.
        when (status) {
            // ASSIGNED shows the same PREPARING state as the pick-up statuses. It is kept as a
            // separate branch from them.
            RiderOrderStatusEnum.ASSIGNED -> {
                emitData(
                    UiRiderViewModelState.ManageTrackingNoMap(
                        true,
                        false,
                        OrderStatusNoMap.PREPARING,
                        isPIPModeOn
                    )
                )
            }

            RiderOrderStatusEnum.PICKED_UP,
            RiderOrderStatusEnum.STARTED,
            RiderOrderStatusEnum.ARRIVED_AT_PICK_UP -> {
                emitData(
                    UiRiderViewModelState.ManageTrackingNoMap(
                        true,
                        false,
                        OrderStatusNoMap.PREPARING,
                        isPIPModeOn
                    )
                )
            }

            RiderOrderStatusEnum.ARRIVED_AT_DROP_OFF -> {
                // ARRIVED_AT_DROP_OFF depends on the stored geo-fence flag. Inside the fence it
                // shows AT_LOCATION, the same as CUSTOMER_GEO_FENCE_IN. Outside it shows
                // OUT_FOR_DELIVERY, the same as CUSTOMER_GEO_FENCE_OUT.
                if (isCustomerGeoFenceIn) {
                    emitData(
                        UiRiderViewModelState.ManageTrackingNoMap(
                            true,
                            false,
                            OrderStatusNoMap.AT_LOCATION,
                            isPIPModeOn
                        )
                    )
                } else {
                    emitData(
                        UiRiderViewModelState.ManageTrackingNoMap(
                            true,
                            true,
                            OrderStatusNoMap.OUT_FOR_DELIVERY,
                            isPIPModeOn
                        )
                    )
                }
            }

            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_OUT -> {
                emitData(
                    UiRiderViewModelState.ManageTrackingNoMap(
                        true,
                        true,
                        OrderStatusNoMap.OUT_FOR_DELIVERY,
                        isPIPModeOn
                    )
                )
            }

            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                emitData(
                    UiRiderViewModelState.ManageTrackingNoMap(
                        true,
                        false,
                        OrderStatusNoMap.AT_LOCATION,
                        isPIPModeOn
                    )
                )
            }

            RiderOrderStatusEnum.COMPLETED -> {
                emitData(
                    UiRiderViewModelState.ManageTrackingNoMap(
                        true,
                        false,
                        OrderStatusNoMap.DELIVERED,
                        isPIPModeOn
                    )
                )
            }

            else -> {
            }
        }
    }
}
