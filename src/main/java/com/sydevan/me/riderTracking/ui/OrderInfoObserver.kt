/*
 * Hides the progress dialog on every call, even for a null event. It then stores the event's order
 * and that order's webViewStatus on the fragment, and binds the summary and loads the details; a
 * null order leaves both fields null.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.checkoutapi.OrderInfo

class OrderInfoObserver constructor(private val fragment: RiderTrackingOrderStatusFragment) : (Event<OrderInfo>?) -> Unit {

    override fun invoke(event: Event<OrderInfo>?) {
        fragment.hideProgressDialog()

        if (event != null) {
            val orderInfo = event.data
            // Set OrderInfo
            fragment.orderInfo = orderInfo
            // Set WebView Status (webViewStatus = orderInfo.webViewStatus)
            fragment.webViewStatus = orderInfo?.webViewStatus
            // Update UI
            fragment.bindOrderSummary()
            fragment.loadOrderDetails()
        }
    }
}
