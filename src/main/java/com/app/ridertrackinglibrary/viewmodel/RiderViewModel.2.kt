package com.app.ridertrackinglibrary.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepository
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import java.util.Locale
import kotlinx.coroutines.launch

class RiderViewModel(
    application: Application,
    private val sdkConfig: SDKConfig,
    private val riderRepository: RiderRepository,
    private val firestoreManager: FirestoreManager,
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper
) : BaseViewModel(application) {

    private var isRiderRatingApiCalled = false
    private val GET_RIDER_RATING_API_MAX_TRY_COUNT: Int = 0
    private var GET_RIDER_RATING_API_RETRY_COUNT: Int = 0
    private var riderRating: Float = 0.0f
    private var isFestivalEventLogged = false
    private var isArrivalTimeEventLogged = false

    private var orderStatus: RiderOrderStatusEnum? = null
    private var inTransit: Boolean = false
    private var isClubbedOrder: Boolean = false
    private var orderInfo: OrderInfo? = null
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    private var isNonIntegratedPartner: Boolean = false
    private var isTrackingEnabled: Boolean = false
    private var isFestiveMessagePopupEnabled: Boolean = false
    private var ALMP_BUFFER_TIME: Int = 0
    private var adpRiderTracking: AdpRiderTrackingConfigModel? = null
    private var isFromHomeWidgetClick: Boolean = false
    private var orderStatusDetails: OrderStatusDetails? = null

    // Picks the on-hold message (kitchen or bike issue) in the configured language, English as fallback
    private fun getOrderOnHoldMessage(isOrderInKitchen: Boolean): String? {

        // Null config or a missing message map yields null for every language.
        val bikeIssue =
            if (isOrderInKitchen) adpRiderTracking?.orderOnHoldMessage?.inKitchen else adpRiderTracking?.orderOnHoldMessage?.bikeIssue

        // Both sides are lowercased so a configured locale like "AR" still matches, but the map
        // lookup uses the helper's own key casing. Any other locale falls back to English.
        return when (sdkConfig.getLocalization().toString().lowercase(Locale.ROOT)) {
            getLocaleAr().lowercase(Locale.ROOT) -> bikeIssue?.get(getLocaleAr())
            getLocaleFr().lowercase(Locale.ROOT) -> bikeIssue?.get(getLocaleFr())
            else -> bikeIssue?.get(getLocaleEng())
        }
    }


    private fun getRiderRating(request: RiderRatingRequest) {
        // Once a success or error has set this flag, every later call returns without a request. A
        // network error leaves it unset, so the next call tries again.
        if (isRiderRatingApiCalled) return
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            // The access token is fetched before the rating request inside the same coroutine, so
            // the request runs after the token step finishes.
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            when (val result = riderRepository.getRiderRating(request)) {
                is ResultWrapper.Success -> {
                    isRiderRatingApiCalled = true
                    val response = result.data
                    // A null response or missing rating is stored as 0.0, which stays below the
                    // 4.0 threshold and still goes to the shared view model.
                    riderRating = response?.rating ?: 0.0f
                    // The rating payload is emitted only for ratings strictly above 4.0; a rating
                    // of exactly 4.0 or lower skips it.
                    if (riderRating > 4.0f)
                        emitData(UiRiderViewModelState.RatingResponseSuccess(response))
                    // The shared view model always gets the rating, including 0.0 when none came
                    // back.
                    emitData(UiRiderViewModelState.RatingResponseSuccessSharedViewModel(riderRating))
                }

                is ResultWrapper.Error -> {
                    GET_RIDER_RATING_API_RETRY_COUNT++
                    if (GET_RIDER_RATING_API_RETRY_COUNT > GET_RIDER_RATING_API_MAX_TRY_COUNT)
                        isRiderRatingApiCalled = true
                }

                is ResultWrapper.NetworkError -> {
                    emitData(UIEvent.NoInternet)
                }
            }
        }
    }

    private fun handleGoogleDirectionResponse() {
        // The route and markers are redrawn only after pickup or once the rider has left the store
        // geofence.
        if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {
            managePollyLineAndMarkersInMap()
        }
    }

    /**
     * True only for a clubbed order that is not yet in transit.
     */
    private fun isClubbedOrderWithoutTransit(): Boolean = isClubbedOrder && !inTransit

    /**
     * A route is drawn only for integrated partners with tracking on and no festive popup showing.
     */
    private fun isDrawPollyRouteEnabled() =
        (!isNonIntegratedPartner) && !isFestiveMessagePopupEnabled && isTrackingEnabled


    private fun logArrivalEstimationEvent() {
        // The flag is set before launching, so repeated calls log the arrival estimate at most
        // once per view model.
        if (isArrivalTimeEventLogged.not()) {
            isArrivalTimeEventLogged = true
            viewModelScope.launch {
                riderAnalyticsHelper.logArrivalEstimationEvent(
                    logFirebaseEventData =
                    LogFirebaseEventData(
                        orderInfo = orderInfo,
                        userDataModel = sdkConfig.getUserDataModel(),
                        eventName = orderStatusDetails?.orderStatusMsg.orEmpty(),
                        almpBufferTime = ALMP_BUFFER_TIME,
                        storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo),
                        orderTrackingDataResponse = orderTrackingDataResponse,
                    )
                )
            }

        }
    }

    private fun logDriverAssignedEvent() {
        // Unlike the other events, this one has no guard and is logged on every call.
        viewModelScope.launch {
            riderAnalyticsHelper.logDriverAssignedEvent(
                logFirebaseEventData =
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    userDataModel = sdkConfig.getUserDataModel(),
                    storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo),
                    riderRating = riderRating,
                    orderStatusDetails = orderStatusDetails,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                )
            )
        }
    }

    private fun logFestivalOrRainEvent(orderIssue: OrderIssue) {
        if (isFestivalEventLogged) return
        // The flag is set before launching, so a festival or rain event is logged once per view
        // model even if several issues are reported.
        isFestivalEventLogged = true
        viewModelScope.launch {
            riderAnalyticsHelper.logFestivalOrRainEvent(
                logFirebaseEventData =
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    userDataModel = sdkConfig.getUserDataModel(),
                    storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo),
                    riderRating = riderRating,
                    orderStatusDetails = orderStatusDetails,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    orderIssue = orderIssue
                )
            )
        }
    }

    private fun logHomeWidgetOrderClickedEvent() {
        // This is a one-shot flag: it is cleared before logging, so the home widget click is
        // reported once until it is set to true again.
        if (isFromHomeWidgetClick == false) return
        isFromHomeWidgetClick = false
        viewModelScope.launch {
            riderAnalyticsHelper.logHomeWidgetOrderClickedEvent(
                logFirebaseEventData =
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    userDataModel = sdkConfig.getUserDataModel(),
                    storePromiseTime = sdkConfig.getStorePromiseTime(orderInfo),
                    orderStatusDetails = orderStatusDetails,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                )
            )
        }
    }


}
