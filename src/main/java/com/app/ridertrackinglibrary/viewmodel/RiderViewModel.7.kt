package com.app.ridertrackinglibrary.viewmodel

import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.torlevex.api.model.checkoutapi.OrderInfo

internal class RiderViewModel(
    private val sdkConfig: SDKConfig,
    private val firestoreManager: FirestoreManager
) : BaseViewModel() {

    /**
     * UI state flags; PIP and geofence flags choose which view and zoom later events use.
     */
    private var isMapLoaded = false
    private var isPIPModeOn = false
    private var isOrderOnHold = false
    private var isStoreGeoFenceIn = false

    private var orderStatus: RiderOrderStatusEnum? = null
    private var lastRefreshMessage: String? = null
    private var riderCurrentPosition: CommonLatLng? = null
    private var riderLastPosition: CommonLatLng? = null
    private var storeLatLng: CommonLatLng? = null
    private var destinationLatLng: CommonLatLng? = null
    /**
     * ETA passed to the foreground service; 0 until set.
     */
    private var etaTime: Int = 0
    private var orderId: String? = null
    private var riderName: String? = null
    private var orderCreatedTime: String? = null
    private var isForegroundServiceStarted: Boolean = false
    private var orderCreatedAtTimeStamp: Long? = null
    private var payloadUpdateTime: String? = null

    private var orderInfo: OrderInfo? = null

    fun setUpMapInitially() {
        // Marked loaded before drawing, so the later marker and polyline calls see a ready map.
        isMapLoaded = true
        val storePromiseTime = sdkConfig.getStorePromiseTime(this.orderInfo)
        // Missing coordinates fall back to (0.0, 0.0) because the event requires non-null
        // positions.
        emitData(
            UiRiderViewModelState.SetupMapInitially(
                storeLatLng = storeLatLng ?: CommonLatLng(0.0, 0.0),
                destinationLatLng = destinationLatLng ?: CommonLatLng(0.0, 0.0),
                storePromiseTimeStart = storePromiseTime.first,
                storePromiseTimeEnd = storePromiseTime.second,
                slightDeviation = getRiderDeviationInMeter
            )
        )
        // Runs after SetupMapInitially so markers and polylines are drawn on a map already set up.
        managePollyLineAndMarkersInMap()
    }

    fun showBottomView() {
        // Returning to the bottom view means PIP mode has ended, so later issue events report it
        // as off.
        isPIPModeOn = false
        emitData(UiRiderViewModelState.ShowBottomView)
        // Inside the store geofence the map centres on the store; otherwise it zooms to the rider,
        // whose position may still be null.
        if (isStoreGeoFenceIn)
            emitData(
                UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                    storeLatLng = storeLatLng,
                    mapStatus = MapMarkerAndPollyLineDrawType.CENTER_ZOOM
                )
            )
        else {
            emitData(
                UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                    riderCurrentPosition = riderCurrentPosition,
                    mapStatus = MapMarkerAndPollyLineDrawType.RIDER_ZOOM
                )
            )
        }
    }

    fun showLastRefreshAt() {
        // Nothing is emitted until a payload time is known; an empty string is skipped too, since
        // it cannot be converted.
        val updateTime = payloadUpdateTime ?: return

        if (updateTime.isNotEmpty()) {
            val lastRefreshTime = DateTimeUtil.convertToLocalTimestamp(updateTime)
            emitData(
                UiRiderViewModelState.LastRefreshTime(
                    lastRefreshTime = lastRefreshTime,
                    lastRefreshMessage = lastRefreshMessage
                )
            )

        }
    }

    // Handle Cancelled Orders
    fun showOrderCancelledError() {
        // A cancelled order shows the issue view without the error flag, unlike the delayed and
        // other-status cases.
        emitData(
            UiRiderViewModelState.ManageOrderIssueTracking(
                shouldShowView = true,
                showError = false,
                issueType = OrderIssue.TRACKING_ISSUE,
                isPIPModeOn = isPIPModeOn
            )
        )
    }

    // Handle Order Tracking Delayed
    fun showOrderTrackingDelayed() {
        // The issue event is logged before the UI update, on every call.
        logRiderTrackingIssueEvent()
        emitData(
            UiRiderViewModelState.ManageOrderIssueTracking(
                shouldShowView = true,
                showError = true,
                issueType = OrderIssue.TRACKING_ISSUE,
                isPIPModeOn = isPIPModeOn
            )
        )

        // In PIP mode the map view is left unchanged; otherwise the map is collapsed to make room
        // for the issue view.
        if (!isPIPModeOn)
            setNonExpandedMapView()
    }

    // Handle all others
    fun showOtherOrderStatusError() {
        emitData(
            UiRiderViewModelState.ManageOrderIssueTracking(
                shouldShowView = true,
                showError = true,
                isPIPModeOn = isPIPModeOn
            )
        )
    }

    fun startForegroundTrackingService() {
        // Guard so repeated calls never emit a second StartForegroundService; the flag is set
        // before the event, so it stays set even when the order is DELIVERED and nothing is
        // emitted.
        if (isForegroundServiceStarted)
            return

        isForegroundServiceStarted = true
        // Prefers the parsed creation time; when it is null, falls back to
        // orderCreatedAtTimeStamp, and to 0L further down if both are null.
        val lastRefreshTimeStamp = orderCreatedTime?.let { DateTimeUtil.convertToLocalTimestamp(it) }
            ?: orderCreatedAtTimeStamp
        val storePromiseTime = sdkConfig.getStorePromiseTime(this.orderInfo)

        // A delivered order needs no live tracking, so no service start is emitted; a null
        // orderInfo does not equal DELIVERED and still emits.
        if (this.orderInfo?.status != OrderInfo.OrderStatus.DELIVERED) {
            val data = TrackingData(
                shouldAnimateEta = true,
                storeLatitude = storeLatLng?.latitude ?: 0.0,
                storeLongitude = storeLatLng?.longitude ?: 0.0,
                userLatitude = destinationLatLng?.latitude ?: 0.0,
                userLongitude = destinationLatLng?.longitude ?: 0.0,
                storePromiseTimeStart = storePromiseTime.first,
                storePromiseTimeEnd = storePromiseTime.second,
                riderName = riderName,
                lastRefreshTime = lastRefreshTimeStamp ?: 0L,
                etaTime = etaTime,
                orderStatus = orderStatus ?: RiderOrderStatusEnum.UNASSIGNED,
                orderId = orderId ?: "",
                isRiderOnHold = isOrderOnHold,
            )

            emitData(UiRiderViewModelState.StartForegroundService(data))
        }
    }

    fun startListening() {
        // A null orderId becomes an empty string for both the collection name and the listener.
        val fireStoreCollection = SdkConfigDataHelper.getFireStoreCollectionName(orderId ?: "")

        firestoreManager.startListening(fireStoreCollection, orderId ?: "")
    }

    fun stopListening() {
        firestoreManager.stopListening()
    }

    sealed class UiRiderViewModelState : UIEvent() {
        class SetupMapInitially(
            val storeLatLng: CommonLatLng,
            val destinationLatLng: CommonLatLng,
            val storePromiseTimeStart: Int,
            val storePromiseTimeEnd: Int,
            val slightDeviation: Double,
        ) : UiRiderViewModelState()

        data class DrawMapMarkerAndPollyLine(
            val riderCurrentPosition: CommonLatLng? = null,
            val riderLastPosition: CommonLatLng? = null,
            val storeLatLng: CommonLatLng? = null,
            val destinationLatLng: CommonLatLng? = null,
            val mapStatus: MapMarkerAndPollyLineDrawType,
            val pollyLineData: String = "",
            val isPIPModeEnabled: Boolean = false,
        ) : UiRiderViewModelState()

        data class AnimateMarker(
            val riderLastPosition: CommonLatLng?,
            val riderCurrentPosition: CommonLatLng?,
        ) : UiRiderViewModelState()

        data class CheckETAStatus(
            val arrivalStatus: ArrivalStatus, val etaTime: Int,
        ) : UiRiderViewModelState()

        // Message States
        class LastRefreshTime(
            val lastRefreshTime: Long,
            val lastRefreshMessage: String?
        ) : UiRiderViewModelState()

        class ManageOrderIssueTracking(
            val shouldShowView: Boolean,
            val showError: Boolean,
            val issueType: OrderIssue? = null,
            val isPIPModeOn: Boolean
        ) : OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState()

        data class CallStore(val phoneNo: String) : UiRiderViewModelState()

        class StartForegroundService(val data: TrackingData) : UiRiderViewModelState()

        object ShowBottomView : UiRiderViewModelState()
    }
}
