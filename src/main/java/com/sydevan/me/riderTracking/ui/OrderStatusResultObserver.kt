/*
 * Applies a rider tracking status result: a null model ends in onPingTimeout, and DELIVERED leaves
 * for the order details screen. Any other status refreshes the status text and then needs a
 * non-empty trackId, else onPingTimeout runs. With a trackId and webViewStatus set, only
 * shouldFetch is flagged. Otherwise the fragment logs in to the tracking web view with the trackId
 * and a pin, and TrackingWebViewResultObserver handles the answer. Already handled events are
 * ignored.
 */
package com.sydevan.me.riderTracking.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel
import lib.common.shared.support.core.internal.BundleFactory2
import lib.common.shared.support.core.internal.WebViewLoginCallback

class OrderStatusResultObserver constructor(private val fragment: RiderTrackingOrderStatusFragment) : (Event<RiderTrackingOrderStatusModel>) -> Unit {

    override fun invoke(result: Event<RiderTrackingOrderStatusModel>) {
        if (result.isAlreadyHandled) {
            return
        }

        val newStatusModel = result.data

        // Check if model exists
        if (newStatusModel == null) {
            RiderTrackingOrderStatusFragment.onPingTimeout(fragment)
            return
        }

        fragment.statusModel = newStatusModel

        val currentStatus = newStatusModel.orderStatusName
        val webViewStatus = fragment.webViewStatus

        // --- DELIVERED vs other statuses ---
        if (!currentStatus.isNullOrEmpty() && currentStatus == "DELIVERED") {
            // Order Delivered flow
            val orderInfo = fragment.orderInfo
            // Navigation needs both orderInfo and a ready view; if either is missing, a DELIVERED
            // result does nothing more.
            if (orderInfo != null && fragment.isViewReady()) {
                fragment.listener?.popCurrentScreen()
                fragment.listener?.openOrderDetails(orderInfo)
            }
        } else {
            if (!webViewStatus.isNullOrEmpty() && webViewStatus == "ONHOLD") {

                // Previous status was ONHOLD and now it is ORDERPICKED
                if (currentStatus == "ORDERPICKED") {

                    val nextPing = fragment.riderTrackingConfig?.nextPingTime
                    // A missing or positive nextPingTime clears the ONHOLD flag, e.g. 30 clears it
                    // so the web view login below runs now, while 0 keeps it so only shouldFetch
                    // is set.
                    if (nextPing == null || nextPing.toInt() > 0) {
                        fragment.webViewStatus = null // Reset tracking/status flag
                    }
                }
            }

            // --- Normal Status Update Flow ---

            fragment.updateStatusText()

            // Tracking Logic
            val trackId = newStatusModel.trackId
            if (trackId != null && trackId.length != 0) {
                if (fragment.webViewStatus != null) {
                    fragment.shouldFetch = true
                } else {
                    // Registered before the login call so that the result in webViewModelLiveData
                    // reaches TrackingWebViewResultObserver; viewLifecycleOwner ties the observer
                    // to the view's lifetime.
                    fragment.riderTrackingViewModel?.webViewModelLiveData?.observe(
                        fragment.viewLifecycleOwner,
                        RiderTrackingOrderStatusFragment.ObserverFunctionAdapter(
                            TrackingWebViewResultObserver(fragment)
                        )
                    )

                    // Web view login; the pin is the last 4 digits of the customer phone
                    val trackingId = fragment.statusModel?.trackId
                    if (trackingId != null) {
                        fragment.riderTrackingViewModel?.let { vm ->
                            val custPhone = fragment.statusModel?.customerPhone
                            var pin = ""
                            // The pin stays empty unless the phone has at least four characters;
                            // "0123456789" gives "6789".
                            if (!custPhone.isNullOrEmpty() && custPhone.length >= 4) {
                                pin = custPhone.substring(custPhone.length - 4)
                            }

                            val params = BundleFactory2.createMap(
                                "trackingId", trackingId,
                                "pin", pin
                            )
                            params.put("appId", "7")

                            // Call API
                            val repo = vm.repo
                            val call = repo.dataManager.apiManager.apiService.callWebViewUrlApi("pidp", params)
                            // Nothing is sent when callWebViewUrlApi returns null;
                            // WebViewLoginCallback gets the repo and webViewModelLiveData for the
                            // answer.
                            call?.enqueue(
                                WebViewLoginCallback(
                                    repo,
                                    vm.webViewModelLiveData
                                )
                            )
                        }
                    }
                }
                // Runs for every non-empty trackId, whichever branch was taken above.
                fragment.sendStatusEvent()
            } else {
                // Handle invalid tracking ID
                RiderTrackingOrderStatusFragment.onPingTimeout(fragment)
            }
        }
    }
}
