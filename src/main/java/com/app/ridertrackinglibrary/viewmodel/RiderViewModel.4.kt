package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.model.APIErrorResponse
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.repo.OrderAdpRepo
import kotlinx.coroutines.launch

class RiderViewModel(
    private val sdkConfig: SDKConfig,
    private val dispatcherProviderImpl : DispatcherProviderImpl
) : BaseViewModel() {

    private var isPIPModeOn: Boolean = false

    private var isStoreGeoFenceIn: Boolean = false

    private var isCustomerGeoFenceIn: Boolean = false

    private var isTrackingEnabled: Boolean = false

    private var isMapLoaded: Boolean = false

    private var orderStatus: RiderOrderStatusEnum? = null

    private var orderId: String? = null
    private var orderInfo: OrderInfo? = null
    private var overviewPolyline: String? = null

    private var storeLatLng: CommonLatLng? = null
    private var destinationLatLng: CommonLatLng? = null
    private var defaultLatLng: CommonLatLng? = null
    private var riderCurrentPosition: CommonLatLng? = null
    private var riderLastPosition: CommonLatLng? = null

    private var storePhoneNo: String? = null

    private var GPS_ERROR_MESSAGE_POPUP : String? = null
    private var ALMP_BUFFER_TIME = 0
    private var isCashOnDelivery = false
    private var isNonIntegratedPartner = false
    private var orderCreatedTime: String? = null
    private var orderETA: Int = 0
    private var FESTIVE_MESSAGE_POPUP_DISPLAY_TEXT : String? = null
    private var FESTIVAL_ICON_URL : String? = null
    private var isFestiveMessagePopupEnabled: Boolean = false
    private var RIDER_DEVIATION_IN_METER: Double = 0.0



    private var isShowPollyLineEnabled: Boolean = false
    private var isNoPollyLinePathGenerated:Boolean = false

    private var clubbedOrderPathGenerated: Boolean = false

    private var orderCreatedAtTimeStamp: Long? = null
    private var minuteTimerForPayloadUpdate: MinuteTimer? = null


    private var isRouteGenerated: Boolean = false

    // Live data carrying order tracking data
    val eventsLiveData = SingleLiveEvent<OrderTrackingDataResponse>()

    private fun managePollyLineAndMarkersInMap() {
        // Map drawing needs both tracking and a loaded map; a call made before either is set does
        // nothing and leaves the draw flags unchanged.
        if (!isTrackingEnabled || !isMapLoaded) {
            return
        }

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
            showArch()
            return
        }

        // Festive popup and non-integrated partners get only the arch for early statuses; past
        // that point no map drawing happens at all.
        if (isFestiveMessagePopupEnabled || isNonIntegratedPartner) {
            return
        }

        // Without the polyline feature, a picked or store-exited order away from both geofences
        // gets a marker-only map; the first call draws it and later calls only clear the circle
        // and re-zoom on the rider.
        if (!isShowPollyLineEnabled &&
            (orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) &&
            !isStoreGeoFenceIn && !isCustomerGeoFenceIn
        ) {
            // The flag makes NO_POLLY_LINE_MAP an emit-once step; it is never reset here, so a
            // second full draw on this view model needs the flag cleared first.
            if (!isNoPollyLinePathGenerated) {
                isNoPollyLinePathGenerated = true
                emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                        riderCurrentPosition,
                        null,
                        null,
                        null,
                        MapMarkerAndPollyLineDrawType.NO_POLLY_LINE_MAP,
                        null,
                        false
                    )
                )
            } else {
                // REMOVE_CIRCLE goes out before RIDER_ZOOM so a circle left from an earlier
                // geofence state does not stay under the zoomed view.
                emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(null, null,null, null,
                    MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE, null,
                    false)
                )

                emitData(
                    UiRiderViewModelState.DrawMapMarkerAndPollyLine(
                        riderCurrentPosition,
                        null,
                        null,
                        destinationLatLng,
                        MapMarkerAndPollyLineDrawType.RIDER_ZOOM,
                        null,
                        false
                    )
                )
            }
            // Both positions are sent so the observer can animate from the last fix to the current
            // one; either may still be null before the first fix arrives.
            emitData(UiRiderViewModelState.AnimateMarker(riderLastPosition,riderCurrentPosition))
            return
        } else if (isClubbedOrderWithoutTransit()) {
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
                if ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !isStoreGeoFenceIn) {
                    // A null overview polyline means no route is known yet, so directions are
                    // fetched instead of drawing; only when it is present is the route drawn once
                    // and then updated.
                    overviewPolyline?.let { polyline ->
                        if (!isRouteGenerated) {
                            setIsRouteGenerate(true)
                            // isRouteGenerated is set before the first draw so any later call with
                            // a polyline takes the update path.
                            emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, null, null, destinationLatLng, MapMarkerAndPollyLineDrawType.DRAW_POLLY_LINE_FIRST_TIME, polyline))

                        } else {
                            emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(null, null, null, null, MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE))
                            // UPDATE_POLLY_LINE receives the last position as well so the drawn
                            // path can be trimmed or moved from the previous fix.
                            emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, riderLastPosition, null, destinationLatLng, MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE, polyline))
                        }
                    } ?: run {
                        // No route polyline available yet, request directions
                        fetchDirectionsAndDrawPath(riderCurrentPosition, destinationLatLng)
                    }
                }

                // A rider still inside the store geofence with no route yet sees the
                // store-to-destination arch plus the nearby-store marker.
                if (orderStatus == RiderOrderStatusEnum.ORDER_PICKED && isStoreGeoFenceIn && !isRouteGenerated) {
                    showArch()
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, riderLastPosition, null, null, MapMarkerAndPollyLineDrawType.RIDER_NEAR_BY_STORE))
                } else if (orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) {
                    // On leaving the store geofence the camera centres between store and
                    // destination rather than following the rider.
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(storeLatLng, null, null, destinationLatLng, MapMarkerAndPollyLineDrawType.CENTER_ZOOM))
                } else if ((orderStatus == RiderOrderStatusEnum.ORDER_PICKED || orderStatus == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT) && !isStoreGeoFenceIn) {
                    emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(riderCurrentPosition, null, null, destinationLatLng, MapMarkerAndPollyLineDrawType.RIDER_ZOOM))
                }
            }
        }
    }


    private fun navigateToOrderDeliveryScreen(){
        // Listening stops before the delivered event so no further tracking updates arrive after
        // it.
        stopListening()
        emitData(UiRiderViewModelState.OrderDeliveredSuccess(orderId,isPIPModeOn))
    }

    private fun setIsRouteGenerate(isRouteGenerated: Boolean) {
        this.isRouteGenerated = isRouteGenerated
    }

    private fun setupInitialData(){
        // Missing fields fall back to 0L, an empty phone and 0.0 coordinates, so an absent store
        // or address yields a point at latitude 0, longitude 0 rather than null.
        orderCreatedAtTimeStamp = orderInfo?.createdAt ?: 0L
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
        // The store location doubles as the default map position.
        defaultLatLng = storeLatLng

        // Initialize payment type
        isCashOnDelivery = sdkConfig.cashOnDeliveryId == orderInfo?.payment?.paymentMethodId
        // RenderUI goes out only after every derived field above is set, so observers read a
        // consistent state.
        emitData(UiRiderViewModelState.RenderUI(orderInfo,isCashOnDelivery))
    }

    private fun showArch(){
        emitData(UiRiderViewModelState.DrawMapMarkerAndPollyLine(null, null, storeLatLng, destinationLatLng,MapMarkerAndPollyLineDrawType.SHOW_ARCH, null, false))
    }


    private fun stopTimer() {
        minuteTimerForPayloadUpdate?.stop()
        minuteTimerForPayloadUpdate = null
    }


    fun callStore() {
        emitData(UiRiderViewModelState.CallStore(storePhoneNo))
    }


    fun checkETATimeForOnTimeDelayBefore(etaTime : Int) {
        // The ETA check runs on the IO dispatcher; a missing creation time is passed as an empty
        // string.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            val checkETATime = OrderHelperFunctions.checkETATimeForOnTimeDelayBefore(
                orderCreatedTime = orderCreatedTime ?: "",
                orderETA = orderETA,
                aLMP_BUFFER_TIME = ALMP_BUFFER_TIME,
                promiseTimeEpoch = sdkConfig.getStorePromiseTime(orderInfo)
            )
            // The caller's ETA is passed back with the result so the UI can compare it against the
            // computed status.
            emitData(UiRiderViewModelState.CheckETAStatus(checkETATime, etaTime))
        }
    }

    fun checkOrderDeliveredOrNot(){
        // Either the fetched order status or the live rider status counts as delivered.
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
     * Map-area management is off in picture-in-picture, for non-integrated partners, while the
     * festive popup shows, or when tracking is disabled.
     */
    val getIsManageMapViewingAreaEnabled: Boolean get() = !isPIPModeOn && !isNonIntegratedPartner && !isFestiveMessagePopupEnabled && isTrackingEnabled

    fun getOrderDetails() {
        // Every path through the callback hides the loader, success or failure.
        emitData(UIEvent.ShowLoading)
        OrderAdpRepo(sdkConfig.adpDataManager)
            .getOrderDetails(orderId,object : ResponseListener<OrderInfo>{
                override fun success(result: Result<OrderInfo>?) {
                    emitData(UIEvent.HideLoading)
                    // A null result counts as failure and leaves orderInfo at its previous value,
                    // so setupInitialData is not run.
                    if (result?.isSuccessful == true){
                        orderInfo = result.data
                        setupInitialData()
                    } else {
                        emitData(UIEvent.ApiError(APIErrorResponse(result?.failureResponse?.message)))
                        // ApiError carries the message for display, and OrderInfoDataError tells
                        // the screen the order data could not load.
                        emitData(UiRiderViewModelState.OrderInfoDataError)
                    }
                }
            })
    }



}
