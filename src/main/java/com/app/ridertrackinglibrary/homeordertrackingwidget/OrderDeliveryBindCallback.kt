/*
 * Binds one order delivery row from a rider tracking response. When a response arrives, it stops
 * the status icon's rotation and resets the rating and close views. It then stops this order's
 * update listener, builds the status text and arrival estimate, and picks the icon and order
 * status from the rider status. When the response is null, it starts listening for order updates
 * instead and lets the holder draw its ADP delivery views. The order object is changed in place as
 * its status is worked out.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.util.TypedValue
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.SpannableTextUtil
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.setGone
import com.app.ridertrackinglibrary.utils.extensions.setVisible
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.app.ridertrackinglibrary.utils.helper.ProcessOrderStatusMessages
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.torlevex.api.model.order.OrderHistoryList
import com.torlevex.api.model.order.OrderHistoryList.OrderStatus

/**
 * Implements a function type, so an instance can be passed directly as the callback for a tracking
 * response; it keeps the row, its adapter, the order and the listener it controls.
 */
internal class OrderDeliveryBindCallback(
    val holder: OrderTrackingAdapter.OrderDeliveryViewHolder,
    val adapter: OrderTrackingAdapter,
    val list: OrderHistoryList,
    val listener: FirestoreOrderListener,
    val isCashOnDelivery: Boolean
) : (OrderTrackingDataResponse?) -> Unit {
    override fun invoke(it: OrderTrackingDataResponse?) {
        it?.let {
            val binding = holder.binding
            adapter.stopRotateAnimation(
                binding.ivOrderStatusIcon,
                holder.bindingAdapterPosition
            )
            // Defaults to CONFIRMED so that later branches only need to override it for cancelled
            // or unmatched rider statuses.
            list.status = OrderStatus.CONFIRMED
            // The rating bar and close button start hidden and are shown again only in the
            // DELIVERED branch, so a reused row does not keep them from an earlier bind.
            binding.llRatingBar.root.setGone()
            binding.ivClose.setGone()
            // Once tracking data exists, the order-status listener for this order and brand is
            // stopped; the null branch below starts it instead.
            listener.stopListening(list.id + adapter.brandNameADP)
            // Arrival info is only calculated for delivered orders
            val etaStatusMessage = if (it.almpStatusId == RiderOrderStatusEnum.DELIVERED)
                (OrderHelperFunctions.calculateOrderArrivalInfo(
                    it.posCreatedAtTimezone.orEmpty(),
                    it.payloadUpdateTime.orEmpty(),
                    SdkConfigDataHelper.getStorePromiseTime(list)
                ).second)
            else 0
            // Missing geofence or hold flags count as false; minutes holds the second value of the
            // arrival info pair, and it is zero for any status other than DELIVERED.
            val orderStatusDetail = ProcessOrderStatusMessages.getThankYouPagePrepTextModel(
                orderStatus = it.almpStatusId,
                model = SdkConfigDataHelper.getThankYouPagePrepTextModel,
                isCod = isCashOnDelivery,
                minutes = etaStatusMessage,
                riderName = it.riderName.orEmpty(),
                isGeofenceIn = it.isStoreGeoFenceIn ?: false,
                isOnHold = it.isOrderOnHold ?: false,
                isRiderReached = it.isCustomerGeofenceIn ?: false
            )
            binding.tvOrderStatusSubText.text = it.riderName
            binding.tvTimeBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            // The first and second values of the store promise time are passed as the two bounds
            // of the promised range.
            val promisedRange = SdkConfigDataHelper.getStorePromiseTime(list)
            // The phase is always PREPARING here; a missing or non-numeric ETA string becomes 0,
            // so "12" passes 12 and "abc" passes 0.
            holder.manageOrderArrivalEstimationStatus(
                promisedRange.first,
                promisedRange.second,
                DateTimeUtil.convertToLocalTimestamp(it.posCreatedAtTimezone.orEmpty()),
                System.currentTimeMillis(),
                it.almpStatusId,
                OrderPhase.PREPARING,
                it.isOrderOnHold ?: false,
                it.isStoreGeoFenceIn ?: false,
                it.eta?.toIntOrNull() ?: 0,
                binding.tvTimeBox
            )

            // The icon follows the rider status, and all four pre-pickup statuses share the
            // preparing icon.
            when (it.almpStatusId) {
                RiderOrderStatusEnum.UNASSIGNED,
                RiderOrderStatusEnum.ASSIGNED,
                RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_preparing)
                }

                RiderOrderStatusEnum.ORDER_PICKED -> {
                    // The store geofence is checked before the customer geofence, so a rider still
                    // inside the store area shows the picked icon even when the customer flag is
                    // also true.
                    if (it.isStoreGeoFenceIn == true) {
                        binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_picked)
                    } else if (it.isCustomerGeofenceIn == true) {
                        holder.manageCustomerGeoFenceInViews()
                    } else {
                        binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_out_for_delivery)
                    }

                }

                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_out_for_delivery)
                }

                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN-> {
                    holder.manageCustomerGeoFenceInViews()
                }

                RiderOrderStatusEnum.DELIVERED -> {
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_delivered_success)
                    binding.llRatingBar.root.setVisible()
                    binding.ivClose.setVisible()
                }

                // Any status not matched above also marks the order CANCELED, but without changing
                // the icon.
                RiderOrderStatusEnum.ORDER_CANCELLED -> {
                    list.status = OrderStatus.CANCELED
                    binding.ivOrderStatusIcon.loadImage(R.drawable.ic_webp_order_cancelled)
                }

                else -> {
                    list.status = OrderStatus.CANCELED
                }
            }

            // This runs after the when, so the status text comes from orderStatusDetail whatever
            // branch was taken; a null detail gives empty text.
            binding.tvOrderStatusText.text =
                SpannableTextUtil.generateSpannableWithForwardIcon(
                    binding.tvOrderStatusText.context,
                    orderStatusDetail?.orderStatus.orEmpty()
                )
            binding.tvOrderStatusSubText.text = orderStatusDetail?.orderStatusMsg.orEmpty()
        } ?: listener.startListening(
            list.id.orEmpty(),
            adapter.brandNameADP,
        ) {
            // Without tracking data, fall back to the order's own status updates
            it?.let {
                // With an update, the order takes its status and in-kitchen time, which defaults
                // to 0; with no update, the order's creation time is used instead.
                list.status = it.orderStatus
                holder.manageADPOrderDeliveryViews(list, it.inKitchenTime ?: 0L)
            } ?: holder.manageADPOrderDeliveryViews(list, list.createdAt)
        }
    }

}
