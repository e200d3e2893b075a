/*
 * Drives the arrival estimate on the rider tracking screen each minute. Every tick rebuilds the
 * order timing model from the start times and the prep and buffer durations. It then asks
 * OrderStatusTimingUtil for the given phase's status at the current time and shows its text in
 * both the bottom view and the picture-in-picture layout. A zero first value instead stops the
 * fragment's minute timer and marks the order delayed.
 */
package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.OrderStatusTimingUtil
import com.app.ridertrackinglibrary.utils.extensions.setGone

class ArrivalEstimationTimerCallback(
    private val bufferTime: Int,
    private val prepTime: Int,
    private val preparationStartedAt: Long,
    private val deliveryStartedAt: Long,
    private val fragment: RiderTrackingMapFragment,
    private val orderPhase: OrderPhase
) : MinuteTimer.TimerCallback {

    override fun onMinuteTick() {
        // Sum of prep and buffer time only when the buffer is positive; e.g. prep 15 and buffer 5
        // give 20, while buffer 0 or below gives 0.
        val bufferTimeInMillis = if (bufferTime > 0) ((prepTime + bufferTime)) else 0
        // This local shadows the prepTime field, so this.prepTime still reads the constructor
        // value.
        val prepTime = Pair(
            this.prepTime, bufferTimeInMillis
        )
        val uiTimelineModel = OrderStatusTimingUtil.OrderTimingStatus(
            preparationStartedAt,
            deliveryStartedAt,
            prepTime,
            Pair(this.prepTime, bufferTimeInMillis)
        )

        val status = OrderStatusTimingUtil(fragment.context).getPhaseStatus(
            System.currentTimeMillis(),
            uiTimelineModel,
            orderPhase
        )
        if (status.first != 0) {
            fragment.binding.layoutBottomView.orderTrackingInfo.tvOrderEstimatedTime.text = status.second
            fragment.binding.layoutPIPModeBottom.tvOrderArrivalTime.text = status.second
            // Passes the view model's current on-hold flag along with the on-time label and the
            // estimate text.
            fragment.manageOrderEstimationAndStatusColor(
                fragment.viewModel.isOrderOnHold().first,
                fragment.getString(R.string.label_on_time), status.second
            )

        } else {
            // No estimate left: stop ticking and show the order as delayed
            fragment.minuteTimer?.stop()
            fragment.binding.layoutBottomView.orderTrackingInfo.tvOrderEstimatedTime.setGone()
            fragment.manageOrderEstimationAndStatusColor(
                true,
                fragment.getString(R.string.label_order_delayed)
            )
        }

    }
}
