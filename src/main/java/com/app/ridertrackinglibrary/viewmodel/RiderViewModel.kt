/*
 * Runs the rider-tracking screen for one order. It loads the order details, merges each live
 * tracking update into its own fields, and turns that state into UiRiderViewModelState and UIEvent
 * emissions for the map, the bottom sheet, picture-in-picture mode, a foreground tracking service
 * and navigation. init copies the tracking config and localised texts, then getOrderDetails fills
 * orderInfo plus the store, destination and payment data that later steps use.
 * setFirebaseTrackingInfo handles each update: it either navigates to the delivered screen or
 * redraws the map, which can fetch a Google or Huawei route whose polyline is cached.
 * hideShowErrorViews picks the issue view and logs analytics, and resetViewForNewOrderId clears
 * per-order route and position state before reloading.
 */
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
import com.app.ridertrackinglibrary.utils.RiderAppConstants
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.helper.LoaderType
import com.app.ridertrackinglibrary.utils.helper.RiderTrackingPlayServiceType
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.app.Application
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import java.util.Locale
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.utils.initializesdk.UserDataModel
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.repo.OrderAdpRepo
import com.app.ridertrackinglibrary.utils.helper.ProcessOrderStatusMessages
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.utils.extensions.toSafeDouble
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse

/**
 * Uses the repository for direction and rating requests and SDK config for URLs, keys, texts and
 * promise times. The Firestore manager owns the live tracking listener and the analytics helper
 * receives every logged event. The dispatcher provider supplies the IO dispatcher for network work
 * and is also passed to BaseViewModel.
 */
class RiderViewModel(
    private val riderRepository: RiderRepository,
    private val sdkConfig: SDKConfig,
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    private val firestoreManager: FirestoreManager,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper
) : BaseViewModel(dispatcherProviderImpl) {

    /**
     * Minutes after the order's creation time after which checkIfDODOrderDelivered treats a
     * non-integrated partner order as delivered. It stays 0 until init copies
     * affiliateEstimateTime from config.
     */
    private var AFFILIATE_ESTIMATE_TIME = 0
    /**
     * Buffer time from config. It is passed as storeAssignedPdbt to the ETA check and as
     * almpBufferTime in analytics payloads.
     */
    private var ALMP_BUFFER_TIME = 0
    /**
     * Seconds without a coordinate update before the payload timer marks tracking as delayed. With
     * the default 0, any gap of one whole second or more already counts as stale.
     */
    private var ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC = 0
    /**
     * Allowed rider deviation in metres, passed to the map through SetupMapInitially. init maps a
     * configured 0 to 500.0.
     */
    private var RIDER_DEVIATION_IN_METER = 0.0
    /**
     * Tracking config saved by init. Besides init's own reads, getOrderOnHoldMessage reads it
     * again on every call to isOrderOnHold.
     */
    private var adpRiderTracking: AdpRiderTrackingConfigModel? = null
    /**
     * Set once the CLUBBED_ORDER draw has been emitted, so later updates only remove the circle
     * and re-zoom on the rider. resetMapInfo and resetViewForNewOrderId clear it.
     */
    private var clubbedOrderPathGenerated = false
    private var defaultLatLng: CommonLatLng? = null
    private var destinationLatLng: CommonLatLng? = null
    /**
     * "lat,lng" destination text last sent to the Google directions request. It works together
     * with storeLatLngValue so that an unchanged pair with a cached polyline does not trigger a
     * new request.
     */
    private var destinationLatLngValue: String? = null
    private var etaTime = 0
    private var googleMapKey: String? = null
    private var huaweiMapKey: String? = null
    /**
     * Combined with isClubbedOrder in isClubbedOrderWithoutTransit. While a clubbed order is not
     * in transit, route requests are skipped and the map uses the clubbed-order drawing.
     */
    private var inTransit = false
    private var isArrivalTimeEventLogged = false
    private var isCashOnDelivery = false
    private var isClubbedOrder = false
    /**
     * Customer geofence flag from the latest tracking update. It is checked alongside the
     * CUSTOMER_GEO_FENCE_IN status, so either one switches the map to the destination circle.
     */
    private var isCustomerGeoFenceIn = false
    private var isFestivalEventLogged = false
    private var isFestiveMessagePopupEnabled = false
    private var isForegroundServiceStarted = false
    private var isFromHomeWidgetClick = false
    var isFromNotificationClick = false
    private var isMapLoaded = false
    /**
     * Set after the first NO_POLLY_LINE_MAP draw. Later updates in the no-route case then only
     * remove the circle and zoom to the rider.
     */
    private var isNoPollyLinePathGenerated = false
    private var isNonIntegratedPartner = false
    /**
     * On-hold flag from tracking data. isOrderOnHold returns it together with the localised
     * message, and it is also passed to the status text model and the foreground service data.
     */
    private var isOrderOnHold = false
    private var isPIPModeOn = false
    /**
     * Blocks further rating requests once a rating has been received or the error retry limit has
     * been passed.
     */
    private var isRiderRatingApiCalled = false
    private var isRiderReachedAtLocationEventTriggered = false
    /**
     * Whether the full route polyline has been drawn. It chooses between
     * DRAW_POLLY_LINE_FIRST_TIME and UPDATE_POLLY_LINE, and it is sent with the order status
     * analytics event.
     */
    private var isRouteGenerated = false
    /**
     * Starts false and is set from the config's showPath in init. It turns off when a directions
     * response has no routes or when direction failures pass the retry limit, and then the map
     * falls back to the no-polyline drawing.
     */
    private var isShowPollyLineEnabled = false
    /**
     * Written by the payload timer callback. hideShowErrorViews reads it to suppress the normal
     * view and to decide whether error views count as visible.
     */
    private var isTrackingCoordinateNotUpdating = false
    /**
     * Timestamp text of the rider's last coordinate update. An empty value makes the payload timer
     * skip its staleness check.
     */
    private var lastCoordinatesUpdated: String? = null
    /**
     * Non-null only while the staleness check is running. checkPayLoadDelayTime creates it and
     * stopTimer clears it.
     */
    private var minuteTimerForPayloadUpdate: MinuteTimer? = null
    private var nonIntegratedPartnerEventLogged = false
    private var orderCreatedAtTimeStamp: Long? = null
    private var orderCreatedTime: String? = null
    /**
     * Parsed from the tracking eta text. A missing or non-numeric value becomes 0. It is used as
     * minutesUsed in the ETA check, while etaTime holds the same value for the foreground service.
     */
    private var orderETA = 0
    private var orderId: String? = null
    private var orderInfo: OrderInfo? = null
    private var orderStatusDetails: OrderStatusDetails? = null
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    /**
     * Encoded route points from the last successful directions response. Null means no route has
     * been fetched yet, which makes managePollyLineAndMarkersInMap request directions.
     */
    private var overviewPolyline: String? = null
    private var payloadUpdateTime: String? = null
    /**
     * The latest rider coordinates, with riderLastPosition holding the previous update's
     * coordinates. AnimateMarker and UPDATE_POLLY_LINE move the marker between the two.
     */
    private var riderCurrentPosition: CommonLatLng? = null
    private var riderLastPosition: CommonLatLng? = null
    private var riderRating = 0f
    private var storeLatLng: CommonLatLng? = null
    /**
     * "lat,lng" origin text last sent to the Google directions request. The origin is the rider's
     * current position, so it changes as the rider moves.
     */
    private var storeLatLngValue: String? = null
    /**
     * GPS error text in the configured language, set by init and sent with the rider tracking
     * issue event.
     */
    private var GPS_ERROR_MESSAGE_POPUP = ""
    private var isTrackingEnabled = true
    private var FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT = ""
    private var FESTIVAL_ICON_URL = ""
    /**
     * Starts true, so the rider counts as still at the store until tracking data says otherwise.
     * setFirebaseTrackingInfo also uses true when the flag is missing.
     */
    private var isStoreGeoFenceIn = true
    /**
     * Message shown with the last refresh time. setLastRefreshMessage blanks it when the same text
     * arrives twice in a row.
     */
    private var lastRefreshMessage = ""
    private var lastRefreshMessageBackup = ""
    /**
     * Starts as UNASSIGNED, so the map shows only the store-to-destination arch before any
     * tracking update arrives.
     */
    private var orderStatus: RiderOrderStatusEnum? = RiderOrderStatusEnum.UNASSIGNED
    private var riderName = ""
    private var storePhoneNo = ""
    private var deliveryInstructionMessage = ""
    /**
     * Direction failures are counted from 1, so the second failed request (count 3 > 2) turns off
     * polylines.
     */
    private val REDIRECTION_API_MAX_TRY_COUNT = 2
    private var REDIRECTION_API_RETRY_COUNT = 1
    /**
     * Rating errors are counted the same way. Two Error results stop further attempts, while
     * network errors are not counted.
     */
    private val GET_RIDER_RATING_API_MAX_TRY_COUNT = 2
    private var GET_RIDER_RATING_API_RETRY_COUNT = 1

    /**
     * Exposes the Firestore manager's own event LiveData instance, so onCleared clears the value
     * held by that shared object.
     */
    val eventsLiveData: SingleLiveEvent<OrderTrackingDataResponse> =
        firestoreManager.eventsLiveData

    /**
     * Example: starting from 1, the first failure makes the count 2 and polylines stay on, and the
     * second makes it 3 and turns them off. resetViewForNewOrderId does not reset this count.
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
        // Returns true only when it has navigated, so setFirebaseTrackingInfo skips drawing the
        // map for that update.
        var isNavigated = false
        if (isNonIntegratedPartner) {
            val currentTimeStamp = System.currentTimeMillis()
            val orderCreatedTimeInMiliSec =
                DateTimeUtil.convertToLocalTimestamp(orderCreatedTime ?: "")
            val timeDifferenceInMinute = DateTimeUtil.getMinutesDifference(
                orderCreatedTimeInMiliSec, currentTimeStamp
            )
            // Example: with AFFILIATE_ESTIMATE_TIME 45 and an order created 50 minutes ago, 50 >
            // 45 leads to navigation. At exactly 45 minutes tracking continues.
            if (timeDifferenceInMinute > AFFILIATE_ESTIMATE_TIME) {
                navigateToOrderDeliveryScreen()
                isNavigated = true
            }
        }
        return isNavigated
    }

    private fun checkPayLoadDelayTime() {
        // Only one timer runs at a time. Repeated calls while the order is picked up and out of
        // the store geofence do not create more timers.
        if (minuteTimerForPayloadUpdate == null) {
            minuteTimerForPayloadUpdate =
                MinuteTimer(object : MinuteTimer.TimerCallback {
                    override fun onMinuteTick() {
                        // Without a coordinate timestamp the flag keeps its previous value.
                        if (lastCoordinatesUpdated.isNullOrEmpty().not()) {
                            val currentTimeStamp = System.currentTimeMillis()
                            val coordinatesUpdatedTimeInMiliSec =
                                DateTimeUtil.convertToLocalTimestamp(lastCoordinatesUpdated ?: "")
                            val timeDifferenceInSec = DateTimeUtil.getSecondsDifference(
                                coordinatesUpdatedTimeInMiliSec, currentTimeStamp
                            ).toInt()
                            // Example: with a 120 s threshold and the last coordinates 150 s old,
                            // the flag is set and the delayed-tracking view is shown. At 90 s the
                            // flag is cleared and the normal view returns on the next
                            // hideShowErrorViews call.
                            if (timeDifferenceInSec > ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC) {
                                isTrackingCoordinateNotUpdating = true
                                showOrderTrackingDelayed()
                            } else {
                                isTrackingCoordinateNotUpdating = false
                            }
                        }
                    }
                }, RiderAppConstants.TimerDelaysInMilli.SEC_5)
            // Ticks at the interval of RiderAppConstants.TimerDelaysInMilli.SEC_5 until stopTimer
            // is called.
            minuteTimerForPayloadUpdate?.start()
        }
    }

    private fun fetchDirectionsAndDrawPath(
        origin: CommonLatLng?,
        destination: CommonLatLng?
    ) {
        // Google needs "lat,lng" text, while Huawei takes Origin and Destination objects. A null
        // position becomes the text "null,null" here.
        val storeLatLng = "${origin?.latitude},${origin?.longitude}"
        val destinationLatLng = "${destination?.latitude},${destination?.longitude}"

        // Any provider other than Google Play services uses the Huawei route request.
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
        // Routes are requested only when polylines are on and the order is integrated, not in a
        // festive popup and tracked.
        if (isShowPollyLineEnabled && isDrawPollyRouteEnabled()) {
            // Skips the request when both endpoints match the last request and a polyline is
            // already cached. Because the origin is the rider's position, each move with a new
            // coordinate triggers a new request.
            if ((this.storeLatLngValue != storeLatLng || this.destinationLatLngValue != destinationLatLng || overviewPolyline == null)) {
                // Clubbed orders not yet in transit draw no route; managePollyLineAndMarkersInMap
                // shows the clubbed-order marker for them instead.
                if (isClubbedOrderWithoutTransit()) {
                    return
                }
                // The endpoints are cached before the request finishes, so a failed request with
                // the same endpoints is retried only while overviewPolyline is still null.
                this.storeLatLngValue = storeLatLng
                this.destinationLatLngValue = destinationLatLng
                viewModelScope.launch(dispatcherProviderImpl.io()) {
                    emitData(UIEvent.ShowLoading, LoaderType.PROGRESSCENTERLOADER)
                    // Builds a query URL with origin, destination and the Google map key passed to
                    // init.
                    val url =
                        "${sdkConfig.environmentData.directionsUrl}?origin=${storeLatLng}&destination=${destinationLatLng}&key=${googleMapKey}"
                    when (val result = riderRepository.getDirectionGoogle(url)) {
                        is ResultWrapper.Success -> {
                            // An empty route list turns polylines off, so later updates use the
                            // no-polyline drawing.
                            if (result.data?.routes.isNullOrEmpty()) {
                                this@RiderViewModel.isShowPollyLineEnabled = false
                            } else {
                                // Only the first route's overview polyline is used.
                                val points = result.data?.routes?.getOrNull(0)?.overview_polyline?.points
                                // The polyline is stored and the map redrawn on the main thread,
                                // where the other state changes and map emissions happen.
                                withContext(Dispatchers.Main) {
                                    this@RiderViewModel.overviewPolyline = points
                                    handleGoogleDirectionResponse()
                                }
                            }
                        }
                        is ResultWrapper.Error -> {
                            // Counts the failure and may turn polylines off once the retry limit
                            // is passed.
                            checkDirectionApiFailureCount()
                            emitData(UIEvent.ApiError(APIErrorResponse(result.message)))
                        }

                        is ResultWrapper.NetworkError -> {
                            checkDirectionApiFailureCount()
                            emitData(UIEvent.NoInternet)
                        }
                        else -> {}
                    }
                    // Runs after every result branch, so the centre loader is always hidden.
                    emitData(UIEvent.HideLoading, LoaderType.PROGRESSCENTERLOADER)
                }
            }
        }
    }

    private fun getDirectionHuawei(origin: Origin, destination: Destination) {
        // Unlike the Google path, no endpoint cache is checked here, so each call that passes
        // these guards sends a request.
        if (isShowPollyLineEnabled && isDrawPollyRouteEnabled()) {
            if (isClubbedOrderWithoutTransit()) {
                return
            }
            viewModelScope.launch(dispatcherProviderImpl.io()) {
                val url =
                    "${sdkConfig.environmentData.routeUrl}?key=${huaweiMapKey}"
                val requestBody = DirectionRequestHuawei(
                    destination = destination,
                    origin = origin
                )

                when (val result = riderRepository.getDirectionHuawei(url, requestBody)) {
                    is ResultWrapper.Success -> {
                        // An empty route list turns polylines off, in the same way as the Google
                        // path.
                        if (result.data?.routes.isNullOrEmpty()) {
                            this@RiderViewModel.isShowPollyLineEnabled = false
                        } else {
                            // Only the first route's overviewPolyline is used. It goes through the
                            // same shared handler as the Google result.
                            val points = result.data?.routes?.getOrNull(0)?.overviewPolyline
                            withContext(Dispatchers.Main) {
                                this@RiderViewModel.overviewPolyline = points
                                handleGoogleDirectionResponse()
                            }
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
                // Hides the centre loader after every result branch.
                emitData(UIEvent.HideLoading, LoaderType.PROGRESSCENTERLOADER)
            }
        }
    }

    // Picks the on-hold message (kitchen or bike issue) in the configured language, English as fallback
    private fun getOrderOnHoldMessage(isOrderInKitchen: Boolean): String? {

        // isOrderOnHold passes isStoreGeoFenceIn as the kitchen flag, so a rider still at the
        // store gets the in-kitchen text and a rider outside it gets the bike-issue text.
        val bikeIssue =
            if (isOrderInKitchen) adpRiderTracking?.orderOnHoldMessage?.inKitchen else adpRiderTracking?.orderOnHoldMessage?.bikeIssue

        // Both sides are lowercased with Locale.ROOT, so the language code matches regardless of
        // case.
        return when (sdkConfig.localization.language.lowercase(Locale.ROOT)) {
            localeAr.lowercase(Locale.ROOT) -> bikeIssue?.get(localeAr)
            localeFr.lowercase(Locale.ROOT) -> bikeIssue?.get(localeFr)
            else -> bikeIssue?.get(localeEng)
        }
    }


    private fun getRiderRating(request: RiderRatingRequest) {
        // setFirebaseTrackingInfo calls this on every picked-up update, so this flag limits it to
        // one successful request per order.
        if (isRiderRatingApiCalled) return
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            // The access token is requested before the rating call in the same coroutine, so the
            // rating request waits for it.
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            when (val result = riderRepository.getRiderRating(request)) {
                is ResultWrapper.Success -> {
                    // After a success no further rating requests are made for this order until
                    // resetViewForNewOrderId clears the flag.
                    isRiderRatingApiCalled = true
                    val response = result.data
                    riderRating = response?.rating ?: 0.0f
                    // Example: 4.3 emits the rating card state and 4.0 does not. The shared rating
                    // value below is emitted in both cases, and a null response counts as 0.0.
                    if (riderRating > 4.0f)
                        emitData(UiRiderViewModelState.RatingResponseSuccess(response))
                    emitData(UiRiderViewModelState.RatingResponseSuccessSharedViewModel(riderRating))
                }

                is ResultWrapper.Error -> {
                    // Example: the first error makes the count 2 and the next update retries; the
                    // second error makes it 3 > 2 and stops further attempts.
                    GET_RIDER_RATING_API_RETRY_COUNT++
                    if (GET_RIDER_RATING_API_RETRY_COUNT > GET_RIDER_RATING_API_MAX_TRY_COUNT)
                        isRiderRatingApiCalled = true
                }

                is ResultWrapper.NetworkError -> {
                    // Network errors do not count toward the retry limit, so the next tracking
                    // update tries again.
                    emitData(UIEvent.NoInternet)
                }
            }
        }
    }

    private fun handleGoogleDirectionResponse() {
        // The map is redrawn only after pickup, because only those statuses draw the route. For
        // other statuses the polyline stays cached until a later redraw.
        if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {
            managePollyLineAndMarkersInMap()
        }
    }

    /**
     * True for a clubbed order that has not yet started transit. Both the direction requests and
     * the map drawing treat it as a separate case.
     */
    private fun isClubbedOrderWithoutTransit(): Boolean = isClubbedOrder && !inTransit

    /**
     * Requires an integrated partner, no festive popup and tracking enabled. If any of these
     * fails, no route is requested.
     */
    private fun isDrawPollyRouteEnabled() =
        (!isNonIntegratedPartner) && !isFestiveMessagePopupEnabled && isTrackingEnabled


    private fun logArrivalEstimationEvent() {
        // The flag is set before the coroutine starts, and nothing here resets it, so the event is
        // logged once for the life of this ViewModel.
        if (isArrivalTimeEventLogged.not()) {
            isArrivalTimeEventLogged = true
            viewModelScope.launch {
                riderAnalyticsHelper.logArrivalEstimationEvent(
                    logFirebaseEventData =
                    LogFirebaseEventData(
                        orderInfo = orderInfo,
                        userDataModel = sdkConfig.userDataModel,
                        message = orderStatusDetails?.orderStatusMsg.orEmpty(),
                        almpBufferTime = ALMP_BUFFER_TIME,
                        storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo),
                        orderTrackingDataResponse = orderTrackingDataResponse,
                    )
                )
            }

        }
    }

    private fun logDriverAssignedEvent() {
        // No one-time guard here, so manageFirebaseEventsLogging logs this on every call made
        // while the status is ASSIGNED.
        viewModelScope.launch {
            riderAnalyticsHelper.logDriverAssignedEvent(
                logFirebaseEventData =
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo),
                    ratings = riderRating,
                    orderStatusDetails = orderStatusDetails,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                )
            )
        }
    }

    private fun logFestivalOrRainEvent(orderIssue: OrderIssue) {
        // Logged once per ViewModel, because the flag is never reset here, not even for a new
        // order id.
        if (isFestivalEventLogged) return
        isFestivalEventLogged = true
        viewModelScope.launch {
            riderAnalyticsHelper.logFestivalOrRainEvent(
                logFirebaseEventData =
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo),
                    ratings = riderRating,
                    orderStatusDetails = orderStatusDetails,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    orderIssue = orderIssue
                )
            )
        }
    }

    private fun logHomeWidgetOrderClickedEvent() {
        // The flag comes from init and is consumed here, so the widget-click event is logged only
        // for the first tracking pass after opening.
        if (isFromHomeWidgetClick == false) return
        isFromHomeWidgetClick = false
        viewModelScope.launch {
            riderAnalyticsHelper.logHomeWidgetOrderClickedEvent(
                logFirebaseEventData =
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    userDataModel = sdkConfig.userDataModel,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo),
                    orderStatusDetails = orderStatusDetails,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                )
            )
        }
    }

    //region Firebase logging methods
    /**
     * It is used for log the non integrated partner event, only once.
     */
    private fun logNonIntegratedPartnerEvent() {
        // The flag is set before launching so that quick repeated status calls log only one event.
        if (nonIntegratedPartnerEventLogged) {
            return
        }
        nonIntegratedPartnerEventLogged = true
        viewModelScope.launch {
            riderAnalyticsHelper.logNonIntegratedPartnerEvent(
                logFirebaseEventData = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatusDetails = orderStatusDetails,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    /**
     * It is used for log the notification and pip mode event.
     */
    private fun logNotificationAndPipModeClickedEvent() {
        // The notification flag is cleared once the event is logged, so later updates do not log
        // it again. It is a public var, so callers can set it again.
        if (isFromNotificationClick) {
            isFromNotificationClick = false
            viewModelScope.launch {
                riderAnalyticsHelper.logNotificationAndPipModeClickedEvent(
                    logFirebaseEventData = LogFirebaseEventData(
                        orderInfo = orderInfo,
                        orderTrackingDataResponse = orderTrackingDataResponse,
                        userDataModel = sdkConfig.userDataModel,
                        orderStatusDetails = orderStatusDetails,
                        storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo)
                    )
                )
            }
        }
    }

    /**
     * It is used for log the order reached at location status event.
     */
    private fun logOrderReachedAtLocationStatusEvent() {
        // The caller guards this with isRiderReachedAtLocationEventTriggered, so it fires once per
        // ViewModel.
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderReachedAtLocationStatusEvent(
                logFirebaseEventData = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    message = orderStatusDetails?.orderStatusMsg ?: "",
                    almpBufferTime = ALMP_BUFFER_TIME,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    /**
     * It is used to log the order status event.
     */
    private fun logOrderStatusEvent() {
        // Logged on every hideShowErrorViews call that has tracking data. It records whether
        // tracking is on and whether a route has been drawn at that moment.
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderStatusEvent(
                logFirebaseEventData = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    isTrackingEnabled = isTrackingEnabled,
                    isRouteGenerated = isRouteGenerated,
                    userDataModel = sdkConfig.userDataModel,
                    message = orderStatusDetails?.orderStatusMsg ?: "",
                    almpBufferTime = ALMP_BUFFER_TIME,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    /**
     * This logs the Rider Tracking Issue event.
     */
    private fun logRiderTrackingIssueEvent() {
        // Sends the configured GPS error text as the message. It is called each time the payload
        // timer finds stale coordinates.
        viewModelScope.launch {
            riderAnalyticsHelper.logRiderTrackingIssueEvent(
                logFirebaseEventData = LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatusDetails = orderStatusDetails,
                    ratings = riderRating,
                    message = GPS_ERROR_MESSAGE_POPUP,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    private fun manageFirebaseEventsLogging() {
        // Nothing is logged until the first tracking update has been stored.
        orderTrackingDataResponse?.let {
            logOrderStatusEvent()
            logArrivalEstimationEvent()
            // The geofence case is checked first, so an ASSIGNED order whose customer geofence
            // flag is set does not log driver-assigned.
            when {
                (it.almpStatusId == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || isCustomerGeoFenceIn) &&
                    !isRiderReachedAtLocationEventTriggered -> {
                    isRiderReachedAtLocationEventTriggered = true
                    logOrderReachedAtLocationStatusEvent()
                }

                // Repeats on every call while the status stays ASSIGNED, because
                // logDriverAssignedEvent has no guard.
                it.almpStatusId == RiderOrderStatusEnum.ASSIGNED -> logDriverAssignedEvent()
            }
            // These two helpers clear their own entry flags, so they log at most once for each
            // time the flag is set.
            logHomeWidgetOrderClickedEvent()
            logNotificationAndPipModeClickedEvent()
        }
    }
    //endregion

    private fun manageNoMapOrderTracking(status: RiderOrderStatusEnum?) {
        // Used only when tracking is off. It maps each rider status to an image or message state
        // with no map. Statuses not listed here emit nothing, so the previous state stays on
        // screen.
        when (status) {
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

            // Pickup stages keep the same preparing state as ASSIGNED, with the image shown and no
            // message.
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

            // Arrival at drop-off shows "at location" only when the customer geofence flag is set;
            // otherwise it shows out-for-delivery with the message.
            RiderOrderStatusEnum.ARRIVED_AT_DROP_OFF -> {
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

    private fun managePollyLineAndMarkersInMap() {
        // Nothing is drawn until setUpMapInitially has marked the map loaded. Tracking updates
        // that arrive earlier only update fields.
        if (!isTrackingEnabled || !isMapLoaded) {
            return
        }

        // A null status shows the same arch as a new order.
        if (orderStatus == null) {
            showArch()
            return
        }

        // Handle basic order status checks
        if (orderStatus == RiderOrderStatusEnum.UNASSIGNED ||
            orderStatus == RiderOrderStatusEnum.SCANNED ||
            orderStatus == RiderOrderStatusEnum.SEEN ||
            orderStatus == RiderOrderStatusEnum.ASSIGNED
        ) {
            // Before pickup only the arch between store and destination is shown, without a rider
            // marker.
            showArch()
            return
        }

        // Festive popups and non-integrated partners leave the map as it is. hideShowErrorViews
        // shows their views instead.
        if (isFestiveMessagePopupEnabled || isNonIntegratedPartner) {
            return
        }

        // With polylines off, a picked-up order outside both geofences shows the rider without a
        // route: a full draw the first time, then a circle removal and rider zoom.
        if (!isShowPollyLineEnabled &&
            (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) &&
            !isStoreGeoFenceIn && !isCustomerGeoFenceIn
        ) {
            if (!isNoPollyLinePathGenerated) {
                isNoPollyLinePathGenerated = true
                emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                        riderCurrentPosition,
                        null,
                        null,
                        null,
                        MapMarkerAndPollyLineDrawType.NO_POLLY_LINE_MAP,
                        "",
                        false
                    )
                )
            } else {
                // The circle is removed before the re-zoom, so one from an earlier DRAW_CIRCLE or
                // first draw does not remain.
                emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(null, null,null, null,
                    MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE, "",
                    false)
                )

                emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                        riderCurrentPosition,
                        null,
                        null,
                        destinationLatLng,
                        MapMarkerAndPollyLineDrawType.RIDER_ZOOM,
                        "",
                        false
                    )
                )
            }
            // Moves the rider marker from the previous update's position to the current one. The
            // function then returns so the route branches below do not run.
            emitData(UiRiderViewModelState.AnimateMarker(riderLastPosition,riderCurrentPosition))
            return
        } else if (isClubbedOrderWithoutTransit()) {
            // For a clubbed order not in transit, the same outside-geofence check decides between
            // the one-time CLUBBED_ORDER draw and later re-zooms. Other statuses fall through to
            // the general cases.
            if ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) &&
                !isStoreGeoFenceIn && !isCustomerGeoFenceIn) {
                if (!clubbedOrderPathGenerated) {
                    clubbedOrderPathGenerated = true
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, null, null, null, MapMarkerAndPollyLineDrawType.CLUBBED_ORDER))
                } else {
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(null, null, null, null, MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE))
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, null, null, destinationLatLng, MapMarkerAndPollyLineDrawType.RIDER_ZOOM))

                }
                emitData(UiRiderViewModelState.AnimateMarker(riderLastPosition,riderCurrentPosition))
                return
            }
        }

        when {
            (orderStatus == RiderOrderStatusEnum.DELIVERED) -> {emitData(
                UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                    riderCurrentPosition,
                    null,
                    null,
                    destinationLatLng,
                    MapMarkerAndPollyLineDrawType.DRAW_CIRCLE
                )
            )
            }

            ((orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN) || isCustomerGeoFenceIn) -> {
                // The customer geofence flag shows the destination circle even when the status has
                // not yet become CUSTOMER_GEO_FENCE_IN.
                emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                        riderCurrentPosition,
                        null,
                        null,
                        destinationLatLng,
                        MapMarkerAndPollyLineDrawType.DRAW_CIRCLE
                    )
                )
            }

            else -> {
                // A route is drawn only after the rider leaves the store geofence. While still
                // inside, the near-store view below is used.
                if ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !isStoreGeoFenceIn) {
                    // With a cached polyline the route is drawn or updated. Without one,
                    // directions are requested, and the shared result handler calls this function
                    // again once a polyline arrives.
                    overviewPolyline?.let { polyline ->
                        if (!isRouteGenerated) {
                            // The flag is set before emitting, so the next update uses the
                            // UPDATE_POLLY_LINE branch.
                            setIsRouteGenerate(true)
                            emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, null, null, destinationLatLng, MapMarkerAndPollyLineDrawType.DRAW_POLLY_LINE_FIRST_TIME, polyline))

                        } else {
                            // Removes any circle before updating, then sends the previous and
                            // current rider positions so the marker can move along the route.
                            emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(null, null, null, null, MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE))
                            emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, riderLastPosition, null, destinationLatLng, MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE, polyline))
                        }
                    } ?: run {
                        // No route polyline available yet, request directions
                        fetchDirectionsAndDrawPath(riderCurrentPosition, destinationLatLng)
                    }
                }

                // A picked order still inside the store geofence shows the arch plus a rider
                // marker near the store, until a route has been drawn.
                if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED && isStoreGeoFenceIn && !isRouteGenerated) {
                    showArch()
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, riderLastPosition, null, null, MapMarkerAndPollyLineDrawType.RIDER_NEAR_BY_STORE))
                } else if (orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {
                    // This branch is placed before the rider-zoom branch, so STORE_GEO_FENCE_OUT
                    // always centres on the store and destination and never on the rider.
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(storeLatLng, null, null, destinationLatLng, MapMarkerAndPollyLineDrawType.CENTER_ZOOM))
                } else if ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !isStoreGeoFenceIn) {
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, null, null, destinationLatLng, MapMarkerAndPollyLineDrawType.RIDER_ZOOM))
                }
            }
        }
    }


    /**
     * The listener is stopped first, so no more tracking updates arrive after the delivered state
     * is emitted.
     */
    private fun navigateToOrderDeliveryScreen(){
        stopListening()
        emitData(UiRiderViewModelState.OrderDeliveredSuccess(orderId,isPIPModeOn))
    }

    private fun setIsRouteGenerate(isRouteGenerated: Boolean) {
        this.isRouteGenerated = isRouteGenerated
    }

    private fun setupInitialData(){
        // Missing order data falls back to 0L and 0.0 coordinates. The later map and service
        // emissions then use these zero values.
        orderCreatedAtTimeStamp = orderInfo?.createdAt ?: 0L
        // The store's first phone number is used, with the second as fallback and empty text when
        // neither is set.
        storePhoneNo = orderInfo?.store?.phone1 ?:
        orderInfo?.store?.phone2 ?: ""

        storeLatLng = CommonLatLng(
            orderInfo?.store?.location?.latitude ?: 0.0,
            orderInfo?.store?.location?.longitude ?: 0.0
        )
        destinationLatLng = CommonLatLng(
            orderInfo?.address?.lat ?: 0.0,
            orderInfo?.address?.lng ?: 0.0
        )
        // The default position starts at the store.
        defaultLatLng = storeLatLng

        // Initialize payment type
        isCashOnDelivery = sdkConfig.cashOnDeliveryId == orderInfo?.payment?.paymentMethodId
        // Sent after all fields above are set, so the UI reads a complete order state.
        emitData(UiRiderViewModelState.RenderUI(orderInfo,isCashOnDelivery))
    }

    private fun showArch(){
        // Sends only store and destination, so the map draws the arch between them without a rider
        // marker.
        emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(null, null, storeLatLng, destinationLatLng,MapMarkerAndPollyLineDrawType.SHOW_ARCH, "", false))
    }


    private fun stopTimer() {
        // The field is cleared so that a later checkPayLoadDelayTime call builds a fresh timer.
        minuteTimerForPayloadUpdate?.stop()
        minuteTimerForPayloadUpdate = null
    }


    fun callStore() {
        // The number comes from setupInitialData and is empty until order details have loaded.
        emitData(UiRiderViewModelState.CallStore(storePhoneNo))
    }


    fun checkETATimeForOnTimeDelayBefore(etaTime : Int) {
        // The etaTime parameter is only passed through to the emitted state. The ETA check itself
        // uses orderETA, the creation time and the buffer times.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            val checkETATime = OrderHelperFunctions.checkETATimeForOnTimeDelayBefore(
                createdAt = orderCreatedTime ?: "",
                minutesUsed = orderETA,
                storeAssignedPdbt = ALMP_BUFFER_TIME,
                storePromiseAndBufferTime = sdkConfig.getStorePromiseTime(orderInfo)
            )
            emitData(UiRiderViewModelState.CheckETAStatus(checkETATime, etaTime))
        }
    }

    fun checkOrderDeliveredOrNot(){
        // Either the order details or the latest tracking status can mark the order delivered.
        if (orderInfo?.status == OrderInfo.OrderStatus.DELIVERED || orderStatus == RiderOrderStatusEnum.DELIVERED) {
            navigateToOrderDeliveryScreen()
        }
    }

    val getOrderInfoData: OrderInfo? get() = orderInfo
    val getPipMode: Boolean get() = isPIPModeOn
    val getIsTrackingEnabled: Boolean get() = isTrackingEnabled
    val getIsFestiveTrackingPopUpMessageEnabled: Boolean get() = isFestiveMessagePopupEnabled
    val getFestivalMessage: String? get() = FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT
    val getFestivalIconUrl: String? get() = FESTIVAL_ICON_URL
    val getGpsErrorMessage: String? get() = GPS_ERROR_MESSAGE_POPUP
    val getIsCustomerGeoFenceIn: Boolean get() = isCustomerGeoFenceIn
    val getRiderDeviationInMeter: Double get() = RIDER_DEVIATION_IN_METER

    /**
     * Example: when the map is in picture-in-picture mode, this is false even with tracking on, so
     * hideShowErrorViews does not send the expanded view.
     */
    val getIsManageMapViewingAreaEnabled: Boolean get() = !isPIPModeOn && !isNonIntegratedPartner && !isFestiveMessagePopupEnabled && isTrackingEnabled

    fun getOrderDetails() {
        // Loading is hidden in the success callback, both when the result succeeds and when it
        // fails.
        emitData(UIEvent.ShowLoading)
        OrderAdpRepo(sdkConfig.adpDataManager)
            .getOrderDetails(orderId,object : ResponseListener<OrderInfo>{
                override fun success(result: Result<OrderInfo>?) {
                    emitData(UIEvent.HideLoading)
                    // On success the order is stored and setupInitialData derives coordinates and
                    // payment type. On failure both a generic API error and the rider-specific
                    // error state are emitted.
                    if (result?.isSuccessful == true){
                        orderInfo = result.data
                        setupInitialData()
                    } else {
                        emitData(UIEvent.ApiError(APIErrorResponse(result?.failureResponse?.message)))
                        emitData(UiRiderViewModelState.OrderInfoDataError)
                    }
                }
            })
    }

    // Falls back to the given name when no display name is configured for it.
    fun getPaymentName(name: String): String {
        // sdkConfig.paymentNameHashMap may be null, and then the name is returned unchanged.
        return sdkConfig.paymentNameHashMap?.get(name) ?: name
    }

    fun getStorePromiseTime(): Pair<Int, Int> {
        return sdkConfig.getStorePromiseTime(orderInfo)
    }

    fun getThankYouPagePrepTextModel(
    ): OrderStatusDetails? {
        // Delivery time is computed only for delivered orders, from the tracking creation time and
        // last payload time; other statuses use 0.
        val timeTaken = if (orderStatus == RiderOrderStatusEnum.DELIVERED) {
            OrderHelperFunctions.calculateOrderDeliveryTimeTaken(
                    orderTrackingDataResponse?.posCreatedAtTimezone.orEmpty(),
                    orderTrackingDataResponse?.payloadUpdateTime ?: ""
            )
        } else {
            0
        }
        // The result is stored in orderStatusDetails, and the analytics payloads read its message.
        // Events logged before the first call therefore send an empty message.
        orderStatusDetails = ProcessOrderStatusMessages.getThankYouPagePrepTextModel(
                orderStatus,
                sdkConfig.thankYouPagePrepTextModel,
                isCashOnDelivery,
                timeTaken,
                riderName, isStoreGeoFenceIn, isOrderOnHold, isCustomerGeoFenceIn
        )
        return orderStatusDetails
    }

    fun getUpdatedPollyLine() {
        // Requests a route from the rider's current position. It still passes through the polyline
        // and clubbed-order guards.
        fetchDirectionsAndDrawPath(riderCurrentPosition, destinationLatLng)
    }

    fun hideBottomView() {
        // Entering picture-in-picture mode changes how the later issue and map-view states are
        // chosen.
        isPIPModeOn = true
        emitData(
                UiRiderViewModelState.HideBottomView
        )
        // A rider still at the store keeps the camera on the store at the picture-in-picture zoom;
        // otherwise the camera follows the rider.
        if (isStoreGeoFenceIn) {
            emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                            storeLatLng = storeLatLng,
                            mapStatus = MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE,
                    )
            )

        } else {
            emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                            riderCurrentPosition,
                            mapStatus = MapMarkerAndPollyLineDrawType.RIDER_ZOOM,
                    )
            )
        }
    }

    fun hideShowErrorViews(orderStatus: RiderOrderStatusEnum?) {
        // The status is stored before logging, so manageFirebaseEventsLogging and the views below
        // use the same status.
        this.orderStatus = orderStatus
        manageFirebaseEventsLogging()
        var isErrorViewsVisible = false
        // Only these two statuses count as picked up for the festive animation and the payload
        // timer.
        val isOrderPickedUp =
                orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
        // With tracking off, the no-map state replaces all the map issue views.
        if (!getIsTrackingEnabled) {
            manageNoMapOrderTracking(orderStatus)
            isErrorViewsVisible = true
        } else {
            // Example: during a festive popup a picked-up order shows the animation and message
            // and counts as an error view. Before pickup only the message is shown, and the map
            // view is chosen as if no error view were shown.
            if (getIsFestiveTrackingPopUpMessageEnabled && isOrderPickedUp) {
                val orderIssue = OrderIssue.FESTIVAL
                logFestivalOrRainEvent(orderIssue)
                emitData(
                        UiRiderViewModelState.ManageOrderIssueTracking(
                                lottieStatus = true,
                                messageStatus = true,
                                orderIssue = orderIssue,
                                isPIPModeEnabled = isPIPModeOn
                        )
                )
                isErrorViewsVisible = true
            } else if (getIsFestiveTrackingPopUpMessageEnabled) {
                emitData(
                        UiRiderViewModelState.ManageOrderIssueTracking(
                                lottieStatus = false,
                                messageStatus = true,
                                orderIssue = OrderIssue.FESTIVAL,
                                isPIPModeEnabled = isPIPModeOn
                        )
                )
            } else if (isNonIntegratedPartner && orderStatus == RiderOrderStatusEnum.ASSIGNED) {
                // A non-integrated partner order shows its animation only while the status is
                // ASSIGNED. For later statuses this falls through to the normal branch.
                logNonIntegratedPartnerEvent()
                isErrorViewsVisible = true
                emitData(
                        UiRiderViewModelState.ManageOrderIssueTracking(
                                lottieStatus = true,
                                messageStatus = false,
                                orderIssue = OrderIssue.INTEGRATED_PARTNER,
                                isPIPModeEnabled = isPIPModeOn
                        )
                )
            } else {
                // The normal view is not sent while coordinates are stale, so the delayed-tracking
                // view from the timer stays on screen.
                if (!isTrackingCoordinateNotUpdating) {
                    emitData(
                            UiRiderViewModelState.ManageOrderIssueTracking(
                                    lottieStatus = false,
                                    messageStatus = false,
                                    orderIssue = OrderIssue.ELSE,
                                    isPIPModeEnabled = isPIPModeOn
                            )
                    )
                }
                // Stale-coordinate checking runs only after pickup outside the store geofence. In
                // other states the flag is cleared and the timer stopped.
                if (isOrderPickedUp && !isStoreGeoFenceIn) {
                    checkPayLoadDelayTime()
                } else {
                    isTrackingCoordinateNotUpdating = false
                    stopTimer()
                }
                // Uses the flag as it is now; the timer may change it between calls.
                isErrorViewsVisible = isTrackingCoordinateNotUpdating
            }
        }
        // The map expands only for these statuses and only once the rider is outside the store
        // geofence.
        val isExpandedViewShouldVisible =
                (this.orderStatus == RiderOrderStatusEnum.ORDER_PICKED
                        || this.orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
                        || this.orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN
                        || this.orderStatus == RiderOrderStatusEnum.DELIVERED) && !isStoreGeoFenceIn
        // In picture-in-picture mode, or when no error view is shown, the expanded or non-expanded
        // map view is chosen. When an error view is shown outside picture-in-picture mode, the map
        // is collapsed.
        if (isPIPModeOn || !isErrorViewsVisible) {
            // Example: not in picture-in-picture mode, integrated partner, ORDER_PICKED outside
            // the store geofence, with fresh coordinates, leads to ExpandedMapView. The same order
            // inside the store geofence leads to NonExpandedMapView.
            if (!getIsManageMapViewingAreaEnabled || !isExpandedViewShouldVisible) {
                // In picture-in-picture mode nothing is sent here, so the current map layout is
                // kept.
                if (!isPIPModeOn) {
                    setNonExpandedMapView()
                }
            } else {
                emitData(
                        UiRiderViewModelState.ExpandedMapView
                )
            }
        } else {
            // Example: tracking turned off with the map not in picture-in-picture mode marks error
            // views as visible and collapses the map.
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
        // The entry flags are saved before any logging runs, so the first
        // manageFirebaseEventsLogging call can consume them.
        this.isFromNotificationClick = isFromNotificationClick
        this.isFromHomeWidgetClick = isFromHomeWidgetClick
        adpRiderTracking = sdkConfig.adpRiderTrackingConfigModel
        this.orderId = orderId
        this.googleMapKey = googleMapKey
        this.huaweiMapKey = huaweiMapKey

        // The config is copied on an IO coroutine, while getOrderDetails below is called straight
        // away without waiting for that copy.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            adpRiderTracking?.let {
                isTrackingEnabled = it.enable ?: false
                isFestiveMessagePopupEnabled = it.festiveMessagePopup?.enable ?: false
                ALMP_BUFFER_TIME = it.almpBufferTime ?: 0
                AFFILIATE_ESTIMATE_TIME = it.affiliateEstimateTime ?: 0
                FESTIVAL_ICON_URL = it.festiveMessagePopup?.iconUrl ?: ""
                ALMP_DATA_NOT_UPDATE_POPUP_TIME_IN_SEC = it.almpDataNotUpdatePopupTimeInSec ?: 0
                // Example: a configured 0 becomes 500.0, 300 becomes 300.0, and a missing value
                // passes the != 0 check and becomes 0.0.
                RIDER_DEVIATION_IN_METER =
                        if (it.riderDeviationInMeter != 0) {
                            it.riderDeviationInMeter?.toDouble() ?: 0.0
                        } else
                            500.0
                // A missing showPath turns route polylines off.
                isShowPollyLineEnabled = it.showPath ?: false
                // The GPS, festive and delivery-instruction texts all use the Arabic, then French,
                // then English keys. A missing entry becomes empty text.
                if (sdkConfig.localization
                                .language.lowercase(Locale.ROOT) == localeAr.lowercase(
                                Locale.ROOT
                        )
                ) {
                    GPS_ERROR_MESSAGE_POPUP = it.gpsErrorMessagePopup?.get(localeAr) ?: ""
                    FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT =
                            it.festiveMessagePopup?.displayText?.get(localeAr) ?: ""
                    deliveryInstructionMessage =
                            it.deliveryInstructions?.displayText?.get(localeAr) ?: ""
                } else if (sdkConfig.localization
                                .language.lowercase(Locale.ROOT) == localeFr.lowercase(
                                Locale.ROOT
                        )
                ) {
                    GPS_ERROR_MESSAGE_POPUP = it.gpsErrorMessagePopup?.get(localeFr) ?: ""
                    FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT =
                            it.festiveMessagePopup?.displayText?.get(localeFr) ?: ""
                    deliveryInstructionMessage =
                            it.deliveryInstructions?.displayText?.get(localeFr) ?: ""
                } else {
                    GPS_ERROR_MESSAGE_POPUP = it.gpsErrorMessagePopup?.get(localeEng) ?: ""
                    FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT =
                            it.festiveMessagePopup?.displayText?.get(localeEng) ?: ""
                    deliveryInstructionMessage =
                            it.deliveryInstructions?.displayText?.get(localeEng) ?: ""
                }
            }
        }
        // Order details are loaded on every init call, even when the order id is unchanged.
        getOrderDetails()
    }

    fun isOrderOnHold(): Pair<Boolean, String> {
        // The message is empty text when no matching config text exists.
        return Pair(isOrderOnHold, getOrderOnHoldMessage(isStoreGeoFenceIn) ?: "")
    }

    fun logCallDeliveryRiderSheetPopUpEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logCallDeliveryRiderSheetPopUpEvent(
                    LogFirebaseEventData(
                            orderInfo = orderInfo,
                            orderTrackingDataResponse = orderTrackingDataResponse,
                            userDataModel = sdkConfig.userDataModel,
                            message = orderStatusDetails?.orderStatusMsg ?: ""
                    )
            )
        }
    }

    /**
     * actionType is passed to the analytics helper next to the payload and is not read here.
     */
    fun logCallRiderEvent(actionType: Int) {
        viewModelScope.launch {
           riderAnalyticsHelper.logCallRiderEvent(LogFirebaseEventData(
               orderInfo = orderInfo,
               orderTrackingDataResponse = orderTrackingDataResponse,
               userDataModel = sdkConfig.userDataModel,
               message = orderStatusDetails?.orderStatusMsg ?: ""
           ), actionType)
        }
    }

    fun logDeliveryInstructionPopUpViewEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logDeliveryInstructionPopUpViewEvent(
                LogFirebaseEventData(orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    message = deliveryInstructionMessage)
            )
        }
    }

    fun logDriverAssignedActionsEvent(actionName: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logDriverAssignedActionsEvent(LogFirebaseEventData(
                orderInfo = orderInfo,
                orderTrackingDataResponse = orderTrackingDataResponse,
                orderStatusDetails = orderStatusDetails,
                userDataModel = sdkConfig.userDataModel,
                storeBufferPreTime = sdkConfig.getStorePromiseTime(
                    orderInfo
                ),
                ratings = riderRating
            ), actionName)
        }
    }

    /**
     * Both instruction texts default to empty, so callers can log an event without any selection.
     */
    fun logSendDeliveryInstructionsEvent(
        actionType: Int,
        mainInstructions: String = "",
        customInstruction: String = ""
    ) {
        viewModelScope.launch {
            riderAnalyticsHelper.logSendDeliveryInstructionsEvent(
                LogFirebaseEventData(orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    message = deliveryInstructionMessage,
                    selectedInstructions = mainInstructions,
                    otherInstructions = customInstruction), actionType
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The listener is stopped, the shared event value is cleared and the timer is stopped, so
        // no callback reaches this ViewModel after it is cleared.
        stopListening()
        eventsLiveData.value = null
        stopTimer()
    }

    /**
     * Uses the loaded order's id, or empty text before details load. The three redirect methods
     * differ only in screenType and always send a zero rating.
     */
    fun redirectToKFCCareScreen() {
        emitData(
            UiRiderViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                screenType = RedirectionScreenType.KFC_CARE,
                rating = 0.0f
            )
        )
    }

    fun redirectToOrderDetailsScreen() {
        emitData(
            UiRiderViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                screenType = RedirectionScreenType.ORDER_DETAILS,
                rating = 0.0f
            )
        )
    }

    fun redirectToOrderFeedbackScreen() {
        emitData(
            UiRiderViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                screenType = RedirectionScreenType.ORDER_FEEDBACK,
                rating = 0f
            )
        )
    }

    fun resetMapInfo() {
        // Clears all three one-time draw flags so the next redraw starts with a first-time draw,
        // and shows the arch until then.
        setIsRouteGenerate(false)
        clubbedOrderPathGenerated = false
        isNoPollyLinePathGenerated = false
        showArch()
    }

    fun resetViewForNewOrderId(orderId: String?) {
        // Passing the current order id does nothing. This keeps listener, route and rating state
        // when the same order is opened again.
        if (this.orderId == orderId)
            return
        // The old order's listener is stopped before the id changes, so its updates cannot mix
        // with the new order's.
        stopListening()
        // Allows the foreground service to start again for the new order.
        isForegroundServiceStarted = false
        // Clears the cached polyline and endpoints so the new order's route is requested again.
        overviewPolyline = null
        storeLatLngValue = null
        destinationLatLngValue = null
        setIsRouteGenerate(false)
        clubbedOrderPathGenerated = false
        isNoPollyLinePathGenerated = false
        // With both positions null, the next tracking update starts the marker at the store again.
        riderCurrentPosition = null
        riderLastPosition = null
        // Lets the new order's rider rating be fetched again with a fresh retry count.
        isRiderRatingApiCalled = false
        GET_RIDER_RATING_API_RETRY_COUNT = 1
        this.orderId = orderId
        // The UI reset is emitted before the new details are loaded.
        emitData(UiRiderViewModelState.ResetViewForNewOrderId)
        getOrderDetails()
    }

    fun setFirebaseTrackingInfo(orderTrackingDataResponse: OrderTrackingDataResponse) {
        val value = orderTrackingDataResponse
        // Every flag falls back to false when missing, except the store geofence, which falls back
        // to true and keeps the rider treated as at the store.
        isNonIntegratedPartner = value.isNonIntegratedPartner ?: false
        isOrderOnHold = value.isOrderOnHold ?: false
        isStoreGeoFenceIn = value.isStoreGeoFenceIn ?: true
        // A missing timestamp is stored as empty text, which the payload timer skips.
        lastCoordinatesUpdated = value.lastCoordinatesUpdated ?: ""
        payloadUpdateTime = value.payloadUpdateTime
        isClubbedOrder = value.isClubbedOrder ?: false
        inTransit = value.inTransit ?: false
        orderCreatedTime = value.posCreatedAtTimezone
        // Example: an eta of "18" gives 18, while a missing value or "18.5" gives 0.
        orderETA = value.eta?.toIntOrNull() ?: 0
        isCustomerGeoFenceIn = value.isCustomerGeofenceIn ?: false
        orderStatus = value.almpStatusId
        riderName = value.riderName ?: ""
        etaTime = value.eta?.toIntOrNull() ?: 0
        this.orderTrackingDataResponse = value
        // On the first update after creation or a reset, the previous position is the store's
        // location, so the first marker animation moves from the store to the rider.
        if (riderCurrentPosition == null && riderLastPosition == null) {
            riderLastPosition = CommonLatLng(value.storeLocationLat?.toSafeDouble() ?: 0.0, value.storeLocationLng?.toSafeDouble() ?: 0.0)
            riderCurrentPosition =
                CommonLatLng(value.riderLatitude?.toSafeDouble() ?: 0.0, value.riderLongitude?.toSafeDouble() ?: 0.0)
        } else {
            // Later updates shift the positions, so AnimateMarker always moves between two
            // consecutive updates.
            riderLastPosition = riderCurrentPosition
            riderCurrentPosition =
                CommonLatLng(value.riderLatitude?.toSafeDouble() ?: 0.0, value.riderLongitude?.toSafeDouble() ?: 0.0)
        }
        // A delivered status from order details or tracking navigates to the delivered screen, and
        // none of the map, service or rating steps run for this update.
        if (orderInfo?.status == OrderInfo.OrderStatus.DELIVERED || orderStatus == RiderOrderStatusEnum.DELIVERED) {
            navigateToOrderDeliveryScreen()
        } else if (value.almpStatusId == RiderOrderStatusEnum.DELIVERED) {
            navigateToOrderDeliveryScreen()
        } else if (!checkIfDODOrderDelivered()) {
            // The map is drawn before the foreground service starts, and only while the map is
            // loaded and tracking is on.
            managePollyLineAndMarkersInMap()
            // Only the first update of each order starts the service, because of the guard inside.
            startForegroundTrackingService()
            // These statuses show the rider view with the partner flag and request the rider
            // rating. Earlier statuses get the default rider view.
            if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT || orderStatus == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN || orderStatus == RiderOrderStatusEnum.DELIVERED) {
                emitData(UiRiderViewModelState.ManageRiderView(isNonIntegratedPartner))
                getRiderRating(
                    RiderRatingRequest(
                        driverId = value.riderId,
                        storeId = value.almpStoreId
                    )
                )
            } else {
                emitData(UiRiderViewModelState.ManageRiderView())
            }
        }
    }

    fun setIsPipModeEnabled(isPIPModeOn: Boolean) {
        // Only stores the flag. hideBottomView and showBottomView set it too and also emit the
        // layout and camera changes.
        this.isPIPModeOn = isPIPModeOn
    }

    /**
     * Example: "A", then "A", then "B" shows "A", then empty text, then "B".
     */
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

    fun setUpMapInitially() {
        // Marked loaded first, so the redraw at the end is not skipped by the map-loaded guard.
        isMapLoaded = true
        val storePromiseTime = sdkConfig.getStorePromiseTime(this.orderInfo)
        emitData(
            UiRiderViewModelState.SetupMapInitially(
                storeLatLng = storeLatLng ?: CommonLatLng(0.0, 0.0),
                destinationLatLng = destinationLatLng ?: CommonLatLng(0.0, 0.0),
                storePromiseTime = storePromiseTime.first,
                storeBufferTime = storePromiseTime.second,
                riderDeviation = getRiderDeviationInMeter
            )
        )
        // Draws whatever state the earlier tracking updates left, because updates received before
        // the map loaded did not draw.
        managePollyLineAndMarkersInMap()
    }

    fun showBottomView() {
        isPIPModeOn = false
        emitData(UiRiderViewModelState.ShowBottomView)
        // Leaving picture-in-picture mode centres on the store while the rider is at the store;
        // otherwise it zooms on the rider.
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
        // Nothing is emitted before the first tracking update, or when its payload time is missing
        // or empty.
        val updateTime = payloadUpdateTime ?: return

        if (updateTime.isNotEmpty()) {
            // The payload time is converted to a local timestamp and sent with the current refresh
            // message, which may be empty text.
            val lastRefreshTime = DateTimeUtil.convertToLocalTimestamp(updateTime)
            emitData(
                UiRiderViewModelState.LastRefreshTime(
                    payloadUpdateTime = lastRefreshTime,
                    lastRefMsg = lastRefreshMessage
                )
            )

        }
    }

    // Handle Cancelled Orders
    fun showOrderCancelledError() {
        // Shows the tracking-issue animation without a message.
        emitData(
            UiRiderViewModelState.ManageOrderIssueTracking(
                lottieStatus = true,
                messageStatus = false,
                orderIssue = OrderIssue.TRACKING_ISSUE,
                isPIPModeEnabled = isPIPModeOn
            )
        )
    }

    // Handle Order Tracking Delayed
    fun showOrderTrackingDelayed() {
        // Each timer tick with stale coordinates logs an event and re-emits this view. It repeats
        // as long as the coordinates stay stale.
        logRiderTrackingIssueEvent()
        emitData(
            UiRiderViewModelState.ManageOrderIssueTracking(
                lottieStatus = true,
                messageStatus = true,
                orderIssue = OrderIssue.TRACKING_ISSUE,
                isPIPModeEnabled = isPIPModeOn
            )
        )

        // Outside picture-in-picture mode the map is collapsed so the issue view has room.
        if (!isPIPModeOn)
            setNonExpandedMapView()
    }

    // Handle all others
    fun showOtherOrderStatusError() {
        // No orderIssue is passed, so the state uses its default ELSE issue.
        emitData(
            UiRiderViewModelState.ManageOrderIssueTracking(
                lottieStatus = true,
                messageStatus = true,
                isPIPModeEnabled = isPIPModeOn
            )
        )
    }

    fun startForegroundTrackingService() {
        // The guard starts the service once per order. resetViewForNewOrderId clears it.
        if (isForegroundServiceStarted)
            return

        isForegroundServiceStarted = true
        // The tracking creation time is used first, then the order detail's createdAt, then 0L.
        val lastRefreshTimeStamp = orderCreatedTime?.let { DateTimeUtil.convertToLocalTimestamp(it) }
            ?: orderCreatedAtTimeStamp
        val storePromiseTime = sdkConfig.getStorePromiseTime(this.orderInfo)

        // An order that order details already mark as delivered gets no service. The started flag
        // is still set, so later updates do not retry.
        if (this.orderInfo?.status != OrderInfo.OrderStatus.DELIVERED) {
            val data = TrackingData(
                startTracking = true,
                sourceLat = storeLatLng?.latitude ?: 0.0,
                sourceLng = storeLatLng?.longitude ?: 0.0,
                destinationLat = destinationLatLng?.latitude ?: 0.0,
                destinationLng = destinationLatLng?.longitude ?: 0.0,
                storePromiseTime = storePromiseTime.first,
                storeBufferTime = storePromiseTime.second,
                riderName = riderName,
                orderCreateAt = lastRefreshTimeStamp ?: 0L,
                etaTime = etaTime,
                almpOrderStatus = orderStatus ?: RiderOrderStatusEnum.UNASSIGNED,
                orderId = orderId ?: "",
                isOrderOnHold = isOrderOnHold,
            )

            // Sends all tracking data in one state, including the order status (UNASSIGNED when
            // null) and the on-hold flag.
            emitData(UiRiderViewModelState.StartForegroundService(data))
        }
    }

    fun startListening() {
        // The collection name is built from the order id, with empty text used when no id is set.
        val fireStoreCollection = SdkConfigDataHelper.getFireStoreCollectionName(orderId ?: "")

        firestoreManager.startListening(fireStoreCollection, orderId ?: "")
    }

    fun stopListening() {
        firestoreManager.stopListening()
    }

    /**
     * All screen outputs of this ViewModel are UIEvent subclasses sent through emitData. Three of
     * them subclass the delivered-screen state type instead.
     */
    sealed class UiRiderViewModelState : UIEvent() {
        /**
         * mapStatus decides which positions the map uses. Example: SHOW_ARCH reads store and
         * destination, while RIDER_ZOOM reads the rider's current position and optionally the
         * destination.
         */
        data class DrawMapMarkerAndPollyLine(
            val riderCurrentPosition: CommonLatLng? = null,
            val riderLastPosition: CommonLatLng? = null,
            val storeLatLng: CommonLatLng? = null,
            val destinationLatLng: CommonLatLng? = null,
            val mapStatus: MapMarkerAndPollyLineDrawType,
            val pollyLineData: String = "",
            val isPIPModeEnabled: Boolean = false,
        ) : UiRiderViewModelState()

        /**
         * Moves the rider marker from the previous update's position to the current one.
         */
        data class AnimateMarker(
            val riderLastPosition: CommonLatLng?,
            val riderCurrentPosition: CommonLatLng?,
        ) : UiRiderViewModelState()

        /**
         * Carries the computed arrival status together with the ETA passed in by the caller.
         */
        data class CheckETAStatus(
            val arrivalStatus: ArrivalStatus, val etaTime: Int,
        ) : UiRiderViewModelState()

        data class CallStore(val phoneNo: String) : UiRiderViewModelState()

        data class OrderDeliveredSuccess(val orderId: String?,val isPIPModeEnabled: Boolean): UiRiderViewModelState()

        // Emitted as a state of the order-delivered screen, not of the rider screen.
        data class ManageTrackingNoMap(val showImage: Boolean = false,val showMessage: Boolean = false,val orderStatus: OrderStatusNoMap,val isPIPModeEnabled: Boolean): OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState()

        // Emitted as a state of the order-delivered screen, not of the rider screen.
        data class ManageOrderIssueTracking(
            val lottieStatus: Boolean = false,
            val messageStatus: Boolean = false,
            val orderIssue: OrderIssue = OrderIssue.ELSE,
            val isPIPModeEnabled: Boolean
        ): OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState()

        /**
         * A null partner flag is used for statuses before pickup, and the real flag once the order
         * is picked up.
         */
        data class ManageRiderView(val isNonIntegratedPartner: Boolean? = null) :
            UiRiderViewModelState()

        data object ExpandedMapView: UiRiderViewModelState()

        data object NonExpandedMapView: UiRiderViewModelState()

        data object HideBottomView: UiRiderViewModelState()

        /**
         * The timestamp is in local time, and the message may be empty text when it repeats.
         */
        data class LastRefreshTime(val payloadUpdateTime: Long, val lastRefMsg: String) :
            UiRiderViewModelState()

        data class OrderInfoSuccess(val orderInfo: OrderInfo?) : UiRiderViewModelState()
        data object OrderInfoDataError : UiRiderViewModelState()
        data class RatingResponseSuccess(val data: RiderRatingResponse?) : UiRiderViewModelState()

        data class RatingResponseSuccessSharedViewModel(val rating: Float): UiRiderViewModelState()
        data class RenderUI(val orderInfo: OrderInfo?, val isCashOnDelivery: Boolean): UiRiderViewModelState()
        data object ShowBottomView: UiRiderViewModelState()
        data object ResetViewForNewOrderId: UiRiderViewModelState()
        data class StartForegroundService(val trackingData: TrackingData): UiRiderViewModelState()
        data class RedirectToScreen(val orderId: String, val screenType: RedirectionScreenType, val rating: Float): OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState()

        /**
         * Store and destination are never null here, because setUpMapInitially uses 0.0
         * coordinates when order details have not loaded.
         */
        data class SetupMapInitially(
            val storeLatLng: CommonLatLng,
            val destinationLatLng: CommonLatLng,
            val storePromiseTime: Int,
            val storeBufferTime: Int,
            val riderDeviation: Double
        ): UiRiderViewModelState()
    }
}
