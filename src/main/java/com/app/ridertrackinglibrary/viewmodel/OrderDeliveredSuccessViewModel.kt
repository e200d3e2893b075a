/*
 * Drives the screen shown after an order is delivered. init must run first: it stores the order
 * and tracking data, works out the arrival status on the IO dispatcher, emits RenderUI and starts
 * a lookup of the rider's existing rating. The call, redirect and rating methods then turn user
 * actions into events through emitData, with ShowLoading/HideLoading around network calls. The log
 * methods read the same stored fields when they build analytics events, so anything called before
 * init reports null or default values.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.APIErrorResponse
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepository
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import kotlinx.coroutines.launch

/**
 * Holds per-order state in mutable fields that init fills. Every result reaches the UI as a
 * UIEvent or a UiOrderDeliveredSuccessViewModelState passed to emitData rather than as a return
 * value.
 */
class OrderDeliveredSuccessViewModel(
    private val riderRepository: RiderRepository,
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    internal val sdkConfig: SDKConfig,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper,
    private val firestoreManager: FirestoreManager
) : BaseViewModel(dispatcherProviderImpl) {
    private var orderInfo: OrderInfo? = null
    /**
     * Set only from init's argument and sent as the analytics ratings value. The rating fetched
     * from the repository is never stored here.
     */
    private var riderRating: Float = 0f
    /**
     * Empty when the tracking response or its riderId is null, and still sent as driverId in that
     * case.
     */
    private var riderId: String = ""
    private var adpRiderTracking: AdpRiderTrackingConfigModel? = null
    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null
    /**
     * Stays null until init's coroutine finishes the arrival calculation. The analytics methods
     * substitute ArrivalStatus.ELSE while it is null.
     */
    internal var arrivalStatus: ArrivalStatus? = null
    /**
     * Computed in init by comparing the configured cash-on-delivery id with the order's payment
     * method id.
     */
    internal var isCashOnDelivery = false
    /**
     * Turns rider rating off in RenderUI and is reported as isRiderAvailable in the not-delivered
     * analytics events.
     */
    internal var isNonIntegratedPartner = false
    /**
     * init launches two independent coroutines: the arrival calculation with RenderUI, and the
     * rating lookup. Either one may emit first.
     */
    fun init(
        orderInfo: OrderInfo?,
        orderTrackingDataResponse: OrderTrackingDataResponse?,
        riderRating: Float
    ) {
        this.adpRiderTracking = sdkConfig.adpRiderTrackingConfigModel
        this.orderInfo = orderInfo
        this.riderRating = riderRating
        this.orderTrackingDataResponse = orderTrackingDataResponse
        this.riderId = orderTrackingDataResponse?.riderId ?: ""
        isCashOnDelivery = sdkConfig.cashOnDeliveryId == orderInfo?.payment?.paymentMethodId
        isNonIntegratedPartner =
            orderTrackingDataResponse?.isNonIntegratedPartner ?: false

        // Missing timestamps are passed to the arrival calculation as empty strings rather than
        // skipped.
        viewModelScope.launch(dispatcherProviderImpl.io()) {

            // Returns a pair. The first value is the ArrivalStatus and the second is the Int shown
            // as orderDeliveredTime.
            val arrivalStatusResult = OrderHelperFunctions.calculateOrderArrivalInfo(
                orderTrackingDataResponse?.posCreatedAtTimezone
                    ?: "",
                orderTrackingDataResponse?.payloadUpdateTime
                    ?: "",
                sdkConfig.getStorePromiseTime(orderInfo)

            )

            // Stored on the instance so that later analytics calls can report the status without
            // recomputing it.
            this@OrderDeliveredSuccessViewModel.arrivalStatus =
                arrivalStatusResult.first

            emitData(
                UiOrderDeliveredSuccessViewModelState.RenderUI(
                    orderInfo = orderInfo,
                    riderName = orderTrackingDataResponse?.riderName
                        ?: "",
                    currency = sdkConfig.currency ?: "",
                    orderDeliveredTime = arrivalStatusResult.second,
                    arrivalStatus = arrivalStatusResult.first,
                    isCashOnDelivery = isCashOnDelivery,
                    isRiderRatingEnabled = !isNonIntegratedPartner
                )
            )

        }
        // Started immediately after the launch above, not after it, so the rating request does not
        // wait for RenderUI.
        getRiderRating(
            RiderRatingRequest(
                driverId = riderId,
                storeId = orderTrackingDataResponse?.almpStoreId
            )
        )
    }

    /**
     * phone1 wins when it is non-null and phone2 is the fallback. With no order or no store
     * numbers, CallStore carries an empty string.
     */
    fun callStore() {
        val phoneNo: String =
            orderInfo?.store?.phone1 ?: orderInfo?.store?.phone2 ?: ""
        emitData(
            UiOrderDeliveredSuccessViewModelState.CallStore(
                phoneNo = phoneNo
            )
        )
    }

    /**
     * All three redirect methods send rating 0f and an empty orderId when no order was given to
     * init.
     */
    fun redirectToOrderDetailsScreen() {
        emitData(
            UiOrderDeliveredSuccessViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                screenType = RedirectionScreenType.ORDER_DETAILS,
                rating = 0f
            )
        )
    }

    fun redirectToOrderFeedbackScreen() {
        emitData(
            UiOrderDeliveredSuccessViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                screenType = RedirectionScreenType.ORDER_FEEDBACK,
                rating = 0f
            )
        )
    }

    fun redirectToKFCCareScreen() {
        emitData(
            UiOrderDeliveredSuccessViewModelState.RedirectToScreen(
                orderId = orderInfo?.orderId ?: "",
                screenType = RedirectionScreenType.KFC_CARE,
                rating = 0f
            )
        )
    }

    /**
     * Awaits the access-token step before calling the repository. Only a rating strictly above 4
     * is emitted: 4.5 produces SuccessResponseRating, while 4.0 or a null rating (treated as 0)
     * produces nothing. HideLoading is emitted after every outcome even though this path emits no
     * ShowLoading.
     */
    private fun getRiderRating(request: RiderRatingRequest) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            val data = riderRepository.getRiderRating(request)

            when (data) {
                is ResultWrapper.Success -> {
                    val response = data.data
                    val ratingData = response?.rating ?: 0f
                    if (ratingData > 4f) {
                        emitData(
                            UiOrderDeliveredSuccessViewModelState.SuccessResponseRating(
                                rating = ratingData
                            )
                        )
                    }

                }

                is ResultWrapper.Error -> {
                    // API errors are not shown for the rating lookup
                }

                is ResultWrapper.NetworkError -> emitData(UIEvent.NoInternet)
                else -> {

                }
            }
            emitData(UIEvent.HideLoading)
        }
    }

    /**
     * Logs the analytics event first, then mutates the caller's request object by overwriting
     * orderId and storeId with values from the tracking response. Both become null if init
     * received no response.
     */
    fun giveRiderRating(giveRiderRatingRequest: GiveRiderRatingRequest) {
        logGiveRiderRatingEvent(giveRiderRatingRequest)
        giveRiderRatingRequest.orderId = orderTrackingDataResponse?.orderId
        giveRiderRatingRequest.storeId = orderTrackingDataResponse?.almpStoreId
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            emitData(UIEvent.ShowLoading)
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            val data = riderRepository.giveRiderRating(giveRiderRatingRequest)

            when (data) {
                is ResultWrapper.Success -> {
                    val response = data.data

                    // The reported rating is the request's customerRating truncated to Int: 4.7
                    // becomes 4, and null becomes 0.
                    emitData(
                        UiOrderDeliveredSuccessViewModelState.RatingGivenSuccessResponse(
                            data = response,
                            rating = giveRiderRatingRequest.customerRating?.toInt() ?: 0
                        )
                    )

                }

                is ResultWrapper.Error -> {
                    // API failures surface here as ApiError, unlike the rating lookup, which
                    // ignores them.
                    emitData(UIEvent.ApiError(APIErrorResponse(data.message)))
                }

                is ResultWrapper.NetworkError -> emitData(UIEvent.NoInternet)
                else -> {

                }
            }
            // Emitted after every branch so the loader started above is always dismissed once the
            // coroutine completes.
            emitData(UIEvent.HideLoading)
        }
    }

    /**
     * Extends UIEvent so these screen-specific states travel through the same emitData path as the
     * shared loading and error events.
     */
    sealed class UiOrderDeliveredSuccessViewModelState : UIEvent() {

        data class RatingGivenSuccessResponse(
            val data: GiveRiderRatingResponse?,
            val rating: Int
        ) : UiOrderDeliveredSuccessViewModelState()

        data class RedirectToScreen(
            val orderId: String,
            val screenType: RedirectionScreenType,
            val rating: Float
        ) :
            UiOrderDeliveredSuccessViewModelState()

        /**
         * Emitted only by the lookup in getRiderRating, for fetched ratings above 4.
         */
        data class SuccessResponseRating(val rating: Float) : UiOrderDeliveredSuccessViewModelState()

        data class CallStore(val phoneNo: String) : UiOrderDeliveredSuccessViewModelState()

        /**
         * Built once per init call from the stored order, the tracking response, the config and
         * the arrival calculation.
         */
        data class RenderUI(
            val orderInfo: OrderInfo?,
            val riderName: String,
            val currency: String,
            val orderDeliveredTime: Int,
            val arrivalStatus: ArrivalStatus,
            val isCashOnDelivery: Boolean,
            val isRiderRatingEnabled: Boolean
        ) : UiOrderDeliveredSuccessViewModelState()
    }

    /**
     * These log methods launch on viewModelScope's default dispatcher. They read the fields when
     * the coroutine runs, so a call made before init's arrival calculation finishes logs
     * ArrivalStatus.ELSE.
     */
    fun logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(message: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    ratings = riderRating,
                    message = message,
                    userDataModel = sdkConfig.userDataModel
                ), deliveryArrivalStatus = arrivalStatus ?: ArrivalStatus.ELSE
            )
        }
    }

    /**
     * Same data as the event above, plus the caller's action name passed as actionEvent.
     */
    fun logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
        message: String,
        actionName: String
    ) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    ratings = riderRating,
                    message = message,
                    userDataModel = sdkConfig.userDataModel
                ), deliveryArrivalStatus = arrivalStatus ?: ArrivalStatus.ELSE, actionEvent = actionName
            )
        }
    }

    /**
     * Sends the store promise time as storeBufferPreTime instead of the rating and message fields
     * used by the delivered events.
     */
    fun logThankYouRatingPopUpOpenedEvent() {
        viewModelScope.launch {
            riderAnalyticsHelper.logThankYouRatingPopUpOpenedEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo),
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel
                )
            )
        }
    }

    /**
     * The same data as logThankYouRatingPopUpOpenedEvent, with the bottom-sheet action the user
     * picked.
     */
    fun logThankYouRatingPopUpOpenedActionsEvent(
        actionType: BottomSheetActionType
    ) {
        viewModelScope.launch {
            riderAnalyticsHelper.logThankYouRatingPopUpOpenedActionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo),
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel
                ), actionType = actionType
            )
        }
    }

    /**
     * Sends isNonIntegratedPartner under the name isRiderAvailable, together with the store
     * promise time.
     */
    fun logOrderNotDeliveredPopUpClickedEvent(message: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderNotDeliveredPopUpClickedEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    message = message,
                    userDataModel = sdkConfig.userDataModel,
                    isRiderAvailable = isNonIntegratedPartner,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo)
                )
            )
        }
    }

    /**
     * Builds the same event data as logOrderNotDeliveredPopUpClickedEvent and passes actionName
     * positionally.
     */
    fun logOrderNotDeliveredPopUpActionsEvent(message: String, actionName: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderNotDeliveredPopUpActionsEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    message = message,
                    userDataModel = sdkConfig.userDataModel,
                    isRiderAvailable = isNonIntegratedPartner,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo)
                ), actionName
            )
        }
    }

    /**
     * Looks the name up in the configured map and falls back to the input when the map is null or
     * the key is absent. For example, an unmapped "Card" returns "Card".
     */
    fun getPaymentName(name: String): String {
        return sdkConfig.paymentNameHashMap?.get(name) ?: name
    }


    /**
     * Null request fields get defaults: rating 0f, and empty strings for reasons and comment.
     * Feedback reasons are joined with ", ", so ["Late", "Cold"] becomes "Late, Cold".
     */
    private fun logGiveRiderRatingEvent(
        giveRiderRatingRequest: GiveRiderRatingRequest
    ) {
        viewModelScope.launch {
            riderAnalyticsHelper.logGiveRiderRatingEvent(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    storeBufferPreTime = sdkConfig.getStorePromiseTime(orderInfo),
                    orderTrackingDataResponse = orderTrackingDataResponse,
                    userDataModel = sdkConfig.userDataModel,
                    ratings = giveRiderRatingRequest.customerRating ?: 0f,
                    ratingReasons = giveRiderRatingRequest.customerFeedback?.joinToString(", ") ?: "",
                    ratingOtherReason = giveRiderRatingRequest.customerComments ?: ""
                ),
            )
        }
    }
}
