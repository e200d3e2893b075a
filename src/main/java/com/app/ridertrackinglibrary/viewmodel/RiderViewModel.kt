package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.request.Destination
import com.app.ridertrackinglibrary.entity.request.DirectionRequestHuawei
import com.app.ridertrackinglibrary.entity.request.Origin
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.maphelper.RiderTrackingPlayServiceProvider
import com.app.ridertrackinglibrary.model.APIErrorResponse
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepository
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.helper.LoaderType
import com.app.ridertrackinglibrary.utils.helper.RiderTrackingPlayServiceType
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import kotlinx.coroutines.launch

class RiderViewModel(
    private val riderRepository: RiderRepository,
    private val sdkConfig: SDKConfig,
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    private val firestoreManager: FirestoreManager,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper
) : BaseViewModel(dispatcherProviderImpl) {

    private var AFFILIATE_ESTIMATE_TIME = 0
    private var ALMP_BUFFER_TIME = 0
    private var ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC = 0
    private var RIDER_DEVIATION_IN_METER = 0.0
    private var adpRiderTracking: AdpRiderTrackingConfigModel? = null
    private var clubbedOrderPathGenerated = false
    private var defaultLatLng: CommonLatLng? = null
    private var destinationLatLng: CommonLatLng? = null
    private var destinationLatLngValue: String? = null
    private var etaTime = 0
    private var googleMapKey: String? = null
    private var huaweiMapKey: String? = null
    private var inTransit = false
    private var isArrivalTimeEventLogged = false
    private var isCashOnDelivery = false
    private var isClubbedOrder = false
    private var isCustomerGeoFenceIn = false
    private var isFestivalEventLogged = false
    private var isFestiveMessagePopupEnabled = false
    private var isForegroundServiceStarted = false
    private var isFromHomeWidgetClick = false
    var isFromNotificationClick = false
    private var isMapLoaded = false
    private var isNoPollyLinePathGenerated = false
    private var isNonIntegratedPartner = false
    private var isOrderOnHold = false
    private var isPIPModeOn = false
    private var isRiderRatingApiCalled = false
    private var isRiderReachedAtLocationEventTriggered = false
    private var isRouteGenerated = false
    private var isShowPollyLineEnabled = false
    private var isTrackingCoordinateNotUpdating = false
    private var lastCoordinatesUpdated: String? = null
    private var minuteTimerForPayloadUpdate: MinuteTimer? = null
    private var nonIntegratedPartnerEventLogged = false
    private var orderCreatedAtTimeStamp: Long? = null
    private var orderCreatedTime: String? = null
    private var orderETA = 0
    private var orderId: String? = null
    private var orderInfo: OrderInfo? = null
    private var orderStatusDetails: OrderStatusDetails? = null
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    private var overviewPolyline: String? = null
    private var payloadUpdateTime: String? = null
    private var riderCurrentPosition: CommonLatLng? = null
    private var riderLastPosition: CommonLatLng? = null
    private var riderRating = 0f
    private var storeLatLng: CommonLatLng? = null
    private var storeLatLngValue: String? = null
    private var GPS_ERROR_MESSAGE_POPUP = ""
    private var isTrackingEnabled = true
    private var FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT = ""
    private var FESTIVAL_ICON_URL = ""
    private var isStoreGeoFenceIn = true
    private var lastRefreshMessage = ""
    private var lastRefreshMessageBackup = ""
    private var orderStatus = RiderOrderStatusEnum.UNASSIGNED
    private var riderName = ""
    private var storePhoneNo = ""
    private var deliveryInstructionMessage = ""
    private val REDIRECTION_API_MAX_TRY_COUNT = 2
    private var REDIRECTION_API_RETRY_COUNT = 1
    private val GET_RIDER_RATING_API_MAX_TRY_COUNT = 2
    private var GET_RIDER_RATING_API_RETRY_COUNT = 1

    val eventsLiveData: SingleLiveEvent<OrderTrackingDataResponse?> =
        firestoreManager.getEventsLiveData()

    /**
     * Each direction API Error or NetworkError calls this once. The counter starts at 1 and the
     * max is 2, so the first failure raises it to 2 and keeps the polyline on. The second failure
     * raises it to 3 and turns the polyline off for the rest of this view model's life, since
     * nothing shown resets the flag.
     */
    private fun checkDirectionApiFailureCount() {
        REDIRECTION_API_RETRY_COUNT += 1
        if (REDIRECTION_API_RETRY_COUNT > REDIRECTION_API_MAX_TRY_COUNT) {
            this.isShowPollyLineEnabled = false
        }
    }

    /**
     * This function will redirect to OrderDelivery screen if DOD order is delivered
     */
    private fun checkIfDODOrderDelivered(): Boolean {
        // This is true only for a non-integrated partner whose order is older than
        // AFFILIATE_ESTIMATE_TIME minutes. For example, an order created 40 minutes ago with a
        // limit of 30 minutes navigates to the delivery screen and returns true.
        var isNavigated = false
        if (isNonIntegratedPartner) {
            val currentTimeStamp = System.currentTimeMillis()
            val orderCreatedTimeInMiliSec =
                DateTimeUtil.convertToLocalTimestamp(orderCreatedTime ?: "")
            val timeDifferenceInMinute = DateTimeUtil.getMinutesDifference(
                orderCreatedTimeInMiliSec, currentTimeStamp
            )
            if (timeDifferenceInMinute > AFFILIATE_ESTIMATE_TIME) {
                navigateToOrderDeliveryScreen()
                isNavigated = true
            }
        }
        return isNavigated
    }

    private fun checkPayLoadDelayTime() {
        // The timer is created and started only once. Later calls do nothing while
        // minuteTimerForPayloadUpdate is non-null.
        if (minuteTimerForPayloadUpdate == null) {
            minuteTimerForPayloadUpdate =
                MinuteTimer(object : MinuteTimer.TimerCallback {
                    override fun onMinuteTick() {
                        // Before any coordinate timestamp has arrived, the check is skipped and
                        // isTrackingCoordinateNotUpdating keeps its previous value.
                        if (lastCoordinatesUpdated.isNullOrEmpty().not()) {
                            val currentTimeStamp = System.currentTimeMillis()
                            val coordinatesUpdatedTimeInMiliSec =
                                DateTimeUtil.convertToLocalTimestamp(lastCoordinatesUpdated ?: "")
                            val timeDifferenceInSec = DateTimeUtil.getSecondsDifference(
                                coordinatesUpdatedTimeInMiliSec, currentTimeStamp
                            ).toInt()
                            // Both values are in seconds. With a limit of 120, a last update 150
                            // seconds old marks tracking as stale and shows the delay message. An
                            // update 100 seconds old clears the flag.
                            if (timeDifferenceInSec > ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC) {
                                isTrackingCoordinateNotUpdating = true
                                // The delay message is shown again on every tick for as long as
                                // the data stays stale.
                                showOrderTrackingDelayed()
                            } else {
                                isTrackingCoordinateNotUpdating = false
                            }
                        }
                    }
                }, 1000L * 5)
            minuteTimerForPayloadUpdate?.start()
        }
    }

    private fun fetchDirectionsAndDrawPath(
        origin: CommonLatLng?,
        destination: CommonLatLng?
    ) {
        // A null origin or destination produces the text "null,null" in these strings. The Huawei
        // branch passes null latitude and longitude into Origin and Destination instead.
        val storeLatLng = "${origin?.latitude},${origin?.longitude}"
        val destinationLatLng = "${destination?.latitude},${destination?.longitude}"

        // Any provider other than Google Play services, not only Huawei, takes the Huawei route
        // request.
        when (RiderTrackingPlayServiceProvider.PLAY_SERVICE_PROVIDER) {
            RiderTrackingPlayServiceType.GOOGLE_PLAY_SERVICE -> getDirectionGoogle(
                storeLatLng, destinationLatLng
            )
            else -> getDirectionHuawei(
                Origin(origin?.latitude, origin?.longitude),
                Destination(destination?.latitude, destination?.longitude)
            )
        }
    }

    private fun getDirectionGoogle(storeLatLng: String, destinationLatLng: String) {
        if (isShowPollyLineEnabled && isDrawPollyRouteEnabled()) {
            // A new request is made only when the origin or destination string differs from the
            // last one sent, or when no polyline is held yet. Repeated location updates with the
            // same coordinates therefore never call the API again once a route exists.
            if ((this.storeLatLngValue != storeLatLng || this.destinationLatLngValue != destinationLatLng || overviewPolyline == null)) {
                if (isClubbedOrderWithoutTransit()) {
                    return
                }
                // The keys are stored before the launch, so a second call with the same
                // coordinates while this request is still running is skipped. If that request then
                // fails, overviewPolyline stays null, and the next call with the same coordinates
                // is let through by the null check.
                this.storeLatLngValue = storeLatLng
                this.destinationLatLngValue = destinationLatLng
                viewModelScope.launch(dispatcherProviderImpl.io()) {
                    emitData(UIEvent.ShowLoading, LoaderType.PROGRESSCENTERLOADER)
                    val url =
                        "${sdkConfig.environmentData.directionsUrl}?origin=${storeLatLng}&destination=${destinationLatLng}&key=${googleMapKey}"
                    when (val result = riderRepository.getDirectionGoogle(url)) {
                        is ResultWrapper.Success -> {
                            // A successful reply with no routes disables the polyline for good.
                            // Unlike a failed request, it does not count toward the retry limit.
                            if (result.data?.routes.isNullOrEmpty()) {
                                this@RiderViewModel.isShowPollyLineEnabled = false
                            } else {
                                this@RiderViewModel.overviewPolyline =
                                    result.data?.routes?.getOrNull(0)?.overview_polyline?.points
                                handleGoogleDirectionResponse()
                            }
                        }
                        is ResultWrapper.Error -> {
                            checkDirectionApiFailureCount()
                            emitData(UIEvent.ApiError(APIErrorResponse(result.message)))
                        }

                        is ResultWrapper.NetworkError -> {
                            checkDirectionApiFailureCount()
                            emitData(UIEvent.NoInternet)
                        }
                        else -> {}
                    }
                    // This runs after every branch, including the else branch, so the centre
                    // loader shown above is always hidden once the request ends.
                    emitData(UIEvent.HideLoading, LoaderType.PROGRESSCENTERLOADER)
                }
            }
        }
    }

    private fun getDirectionHuawei(origin: Origin, destination: Destination) {
        // This path has no coordinate comparison, so every call that passes these checks sends a
        // new routing request.
        if (isShowPollyLineEnabled && isDrawPollyRouteEnabled()) {
            if (isClubbedOrderWithoutTransit()) {
                return
            }
            // No ShowLoading is sent before this request, but HideLoading is still sent after it.
            viewModelScope.launch(dispatcherProviderImpl.io()) {
                val url =
                    "${sdkConfig.environmentData.routeUrl}?key=${huaweiMapKey}"
                val requestBody = DirectionRequestHuawei(
                    destination = destination,
                    origin = origin
                )

                when (val result = riderRepository.getDirectionHuawei(url, requestBody)) {
                    is ResultWrapper.Success -> {
                        if (result.data?.routes.isNullOrEmpty()) {
                            this@RiderViewModel.isShowPollyLineEnabled = false
                        } else {
                            this@RiderViewModel.overviewPolyline =
                                result.data?.routes?.getOrNull(0)?.overviewPolyline
                            // The Huawei route is handled by the same method as the Google result,
                            // because both store their encoded path in overviewPolyline first.
                            handleGoogleDirectionResponse()
                        }
                    }
                    is ResultWrapper.Error -> {
                        checkDirectionApiFailureCount()
                        emitData(UIEvent.ApiError(APIErrorResponse(result.message)))
                    }

                    is ResultWrapper.NetworkError -> {
                        checkDirectionApiFailureCount()
                        emitData(UIEvent.NoInternet)
                    }
                    else -> {}
                }
                emitData(UIEvent.HideLoading, LoaderType.PROGRESSCENTERLOADER)
            }
        }
    }
}
