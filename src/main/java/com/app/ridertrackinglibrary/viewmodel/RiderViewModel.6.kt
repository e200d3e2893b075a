package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.extensions.toSafeDouble
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import kotlinx.coroutines.launch

class RiderViewModel : BaseViewModel() {
    private lateinit var sdkConfig: SDKConfig
    private lateinit var riderAnalyticsHelper: FirebaseAnalyticsHelper

    private var orderId: String? = null
    private var orderInfo: OrderInfo? = null
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    private var riderCurrentPosition: CommonLatLng? = null
    private var riderLastPosition: CommonLatLng? = null

    private var isPIPModeOn = false
    private var orderStatus: RiderOrderStatusEnum? = null

    private var riderRating: Float = 0.0f
    private var riderName: String? = null
    private lateinit var eventsLiveData: SingleLiveEvent<OrderTrackingDataResponse>
    private var orderStatusDetails: OrderStatusDetails? = null
    private var etaTime: Int = 0
    private var isStoreGeoFenceIn = false
    private var lastCoordinatesUpdated: String? = null
    private var isCustomerGeoFenceIn = false
    private var isClubbedOrder = false
    private var orderCreatedTime: String? = null
    private var orderETA: Int = 0
    private var inTransit: Boolean = false
    private var payloadUpdateTime: String? = null
    private var isOrderOnHold = false
    private var isNonIntegratedPartner = false
    private var isForegroundServiceStarted = false
    private var clubbedOrderPathGenerated = false
    private var lastRefreshMessage: String? = ""
    private var lastRefreshMessageBackup: String? = ""
    private var deliveryInstructionMessage: String = ""
    private var isNoPollyLinePathGenerated = false

    fun logCallRiderEvent(actionType: Int) {
        viewModelScope.launch {
           // Analytics calls read sdkConfig and riderAnalyticsHelper, which are lateinit, so they
           // must be assigned before any log method runs.
           riderAnalyticsHelper.logCallRiderEvent(LogFirebaseEventData(
               orderInfo = orderInfo,
               orderTrackingDataResponse = orderTrackingDataResponse,
               userDataModel = sdkConfig.getUserDataModel(),
               screenName = orderStatusDetails?.orderStatusMsg ?: ""
           ), actionType)
        }
    }

    fun logDeliveryInstructionPopUpViewEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logDeliveryInstructionPopUpViewEvent(
                LogFirebaseEventData(orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.getUserDataModel(),
                    screenName = deliveryInstructionMessage)
            )
        }
    }

    fun logDriverAssignedActionsEvent(actionName: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logDriverAssignedActionsEvent(LogFirebaseEventData(
                orderInfo = orderInfo,
                orderTrackingDataResponse = orderTrackingDataResponse,
                orderStatusDetails = orderStatusDetails,
                userDataModel = sdkConfig.getUserDataModel(),
                storePromise = sdkConfig.getStorePromiseTime(
                    orderInfo
                ),
                riderRating = riderRating
            ), actionName)
        }
    }

    fun logSendDeliveryInstructionsEvent(
        actionType: Int,
        mainInstructions: String,
        customInstruction: String
    ) {
        viewModelScope.launch {
            riderAnalyticsHelper.logSendDeliveryInstructionsEvent(
                LogFirebaseEventData(orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.getUserDataModel(),
                    screenName = deliveryInstructionMessage,
                    selectedInstructions = mainInstructions,
                    customInstructions = customInstruction), actionType
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is stopped before the event holder is cleared, so no late update posts to
        // it after clearing.
        stopListening()
        // eventsLiveData is lateinit; clearing the view model before it is assigned throws
        // UninitializedPropertyAccessException.
        eventsLiveData.value = null
        stopTimer()
    }

    fun redirectToKFCCareScreen() {
        emitData(
            UiRiderViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                type = RedirectionScreenType.KFC_CARE,
                rating = 0.0f
            )
        )
    }

    fun redirectToOrderDetailsScreen() {
        emitData(
            UiRiderViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                type = RedirectionScreenType.ORDER_DETAILS,
                rating = 0.0f
            )
        )
    }

    fun redirectToOrderFeedbackScreen() {
        emitData(
            UiRiderViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                type = RedirectionScreenType.ORDER_FEEDBACK,
                rating = 0f
            )
        )
    }

    /**
     * Clears every path-generated flag so the next tracking update redraws the route from scratch.
     */
    fun resetMapInfo() {
        setIsRouteGenerate(false)
        clubbedOrderPathGenerated = false
        isNoPollyLinePathGenerated = false
        showArch()
    }

    fun resetViewForNewOrderId(orderId: String?) {
        // Repeating the same order id is ignored, so an already running listener is not stopped
        // and restarted.
        if (this.orderId == orderId)
            return
        // The old order's listener is stopped before the id changes, so its updates cannot arrive
        // against the new order.
        stopListening()
        // Cleared so the tracking service can be started again for the new order.
        isForegroundServiceStarted = false
        this.orderId = orderId
        emitData(UiRiderViewModelState.ResetViewForNewOrderId)
        getOrderDetails()
    }

    fun setFirebaseTrackingInfo(orderTrackingDataResponse: OrderTrackingDataResponse) {
        val value = orderTrackingDataResponse
        isNonIntegratedPartner = value.isNonIntegratedPartner ?: false
        isOrderOnHold = value.isOrderOnHold ?: false
        // Unlike the other flags, a missing store geofence value defaults to true, treating the
        // rider as still inside the store area.
        isStoreGeoFenceIn = value.isStoreGeoFenceIn ?: true
        lastCoordinatesUpdated = value.lastCoordinatesUpdated ?: ""
        payloadUpdateTime = value.payloadUpdateTime
        isClubbedOrder = value.isClubbedOrder ?: false
        inTransit = value.inTransit ?: false
        orderCreatedTime = value.posCreatedAtTimezone
        // The eta string is parsed as whole minutes; a value such as "12.5" or "abc" fails
        // toIntOrNull and becomes 0.
        orderETA = value.eta?.toIntOrNull() ?: 0
        isCustomerGeoFenceIn = value.isCustomerGeofenceIn ?: false
        orderStatus = value.almpStatusId
        riderName = value.riderName ?: ""
        etaTime = value.eta?.toIntOrNull() ?: 0
        this.orderTrackingDataResponse = value
        // The first payload has no earlier rider fix, so the store location seeds the previous
        // position and the rider's reported location becomes the current one; later payloads shift
        // current into last before taking the new fix.
        if (riderCurrentPosition == null && riderLastPosition == null) {
            // Missing or unparseable coordinates fall back to 0.0, placing the marker at latitude
            // 0, longitude 0 rather than skipping the update.
            riderLastPosition = CommonLatLng(value.storeLocationLat?.toSafeDouble() ?: 0.0, value.storeLocationLng?.toSafeDouble() ?: 0.0)
            riderCurrentPosition =
                CommonLatLng(value.riderLatitude?.toSafeDouble() ?: 0.0, value.riderLongitude?.toSafeDouble() ?: 0.0)
        } else {
            // Keeps exactly one step of history, so the map can move the rider marker from the
            // previous fix to the new one.
            riderLastPosition = riderCurrentPosition
            riderCurrentPosition =
                CommonLatLng(value.riderLatitude?.toSafeDouble() ?: 0.0, value.riderLongitude?.toSafeDouble() ?: 0.0)
        }
        // A delivered status from either the checkout order or the tracking payload ends tracking,
        // and map and service setup is skipped.
        if (orderInfo?.status == OrderInfo.OrderStatus.DELIVERED || orderStatus == RiderOrderStatusEnum.DELIVERED) {
            navigateToOrderDeliveryScreen()
        } else if (value.almpStatusId == RiderOrderStatusEnum.DELIVERED) {
            navigateToOrderDeliveryScreen()
        } else if (!checkIfDODOrderDelivered()) {
            managePollyLineAndMarkersInMap()
            startForegroundTrackingService()
            // Rider details and the rating request apply only once the order has been picked up or
            // later; earlier statuses get the default rider view.
            if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT || orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || orderStatus == RiderOrderStatusEnum.DELIVERED) {
                emitData(UiRiderViewModelState.ManageRiderView(isNonIntegratedPartner))
                getRiderRating(
                    RiderRatingRequest(
                        riderId = value.riderId,
                        storeId = value.almpStoreId
                    )
                )
            } else {
                emitData(UiRiderViewModelState.ManageRiderView())
            }
        }
    }

    fun setIsPipModeEnabled(isPIPModeOn: Boolean) {
        this.isPIPModeOn = isPIPModeOn
    }

    fun setLastRefreshMessage(message: String) {
        // Set the last refresh message only if the message is not the same as the last one
        if (lastRefreshMessageBackup != message) {
            lastRefreshMessageBackup = message
            lastRefreshMessage = message
        } else {
            // if the message is same, set it empty so that the message is not shown
            lastRefreshMessage = ""
        }
    }

    fun setNonExpandedMapView() {
        emitData(UiRiderViewModelState.NonExpandedMapView)
    }
}
