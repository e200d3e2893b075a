package com.app.ridertrackinglibrary.viewmodel

import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.model.UIEvent
import com.torlevex.api.model.checkoutapi.OrderInfo

class RiderViewModel: BaseViewModel() {
    private var isCashOnDelivery: Boolean = false
    private var orderInfo: OrderInfo? = null

    private var orderId: String? = null

    /**
     * Both coordinates stay null until set, but SetupMapInitially needs non-null values, so the
     * map can only be set up once both are known.
     */
    private var storeLatLng: CommonLatLng? = null
    private var destinationLatLng: CommonLatLng? = null

    /**
     * Sealed, so a `when` over these states can be exhaustive without an else branch. Each state
     * is also a UIEvent.
     */
    sealed class UiRiderViewModelState: UIEvent() {
        data class RatingResponseSuccessSharedViewModel(val rating: Float): UiRiderViewModelState()
        /**
         * orderInfo may be null here, so whatever renders this state must handle a missing order.
         */
        data class RenderUI(val orderInfo: OrderInfo?, val isCashOnDelivery: Boolean): UiRiderViewModelState()
        data object ShowBottomView: UiRiderViewModelState()
        data object ResetViewForNewOrderId: UiRiderViewModelState()
        data class StartForegroundService(val trackingData: TrackingData): UiRiderViewModelState()
        data class RedirectToScreen(val orderId: String, val screenType: RedirectionScreenType, val rating: Float): OrderDeliveredSuccessViewModel.UiOrderDeliveredSuccessViewModelState()

        data class SetupMapInitially(
            val storeLatLng: CommonLatLng,
            val destinationLatLng: CommonLatLng,
            val storePromiseTime: Int,
            val storeBufferTime: Int,
            val riderDeviation: Double
        ): UiRiderViewModelState()
    }
}
