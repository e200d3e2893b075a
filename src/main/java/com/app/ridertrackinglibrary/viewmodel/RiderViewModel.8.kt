package com.app.ridertrackinglibrary.viewmodel

import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.model.UIEvent
import com.torlevex.api.model.checkoutapi.OrderInfo

// View model of the rider screen: its private state fields and the nested UI state types that
// describe what the rider screen should display.
class RiderViewModel : BaseViewModel() {
    private var orderId: String? = null
    private var payloadUpdateTime: String? = null
    private var orderInfo : OrderInfo? = null
    private var orderStatus: RiderOrderStatusEnum? = null

    /**
     * Defaults to false until a value is assigned.
     */
    private var isNonIntegratedPartner: Boolean = false

    /**
     * Variants of this sealed class are the rider screen's states; a `when` over them can be
     * exhaustive, so adding a variant forces every such `when` to handle it.
     */
    sealed class UiRiderViewModelState : UIEvent() {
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
         * A null flag means the partner type was not supplied, which is distinct from an explicit
         * false.
         */
        data class ManageRiderView(val isNonIntegratedPartner: Boolean? = null) :
            UiRiderViewModelState()

        data object ExpandedMapView: UiRiderViewModelState()

        data object NonExpandedMapView: UiRiderViewModelState()

        data object HideBottomView: UiRiderViewModelState()

        /**
         * Carries the raw update time together with an already formatted message, so the view
         * needs no formatting of its own.
         */
        data class LastRefreshTime(val payloadUpdateTime: Long, val lastRefMsg: String) :
            UiRiderViewModelState()

        /**
         * The success state may still hold a null `OrderInfo`; the view has to handle that rather
         * than rely on `OrderInfoDataError`.
         */
        data class OrderInfoSuccess(val orderInfo: OrderInfo?) : UiRiderViewModelState()
        data object OrderInfoDataError : UiRiderViewModelState()
        data class RatingResponseSuccess(val data: RiderRatingResponse?) : UiRiderViewModelState()

    }

}
