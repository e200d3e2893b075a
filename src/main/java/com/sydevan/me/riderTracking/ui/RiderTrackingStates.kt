package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel

/** A rider status result for the status screen: the model, or the message to show. */
sealed class RiderTrackingStatusState {
    class Success(val data: RiderTrackingOrderStatusModel) : RiderTrackingStatusState()
    class Error(val message: String?) : RiderTrackingStatusState()
}

/** A driver details result (the rider status asked for again while the order is on the way). */
sealed class DriverDetailsState {
    class Success(val data: RiderTrackingOrderStatusModel) : DriverDetailsState()
    class Error(val message: String?) : DriverDetailsState()
}

/** An order details result of the rider tracking screens. */
sealed class RiderTrackingOrderDetailsState {
    class Success(val data: OrderInfo) : RiderTrackingOrderDetailsState()
    class Error(val message: String?) : RiderTrackingOrderDetailsState()
}

/** The base of the rider tracking screens, under the name the failure observer knows it by. */
typealias RiderTrackingBaseFragment = RiderTrackingBaseDetailFragment
