/*
 * Refreshes a delivery order's timer box once per minute. Each tick rebuilds the order's timing
 * from the fixed prep, buffer and start times, then asks OrderStatusTimingUtil for the current
 * phase state and label. A non-zero state shows the label. A zero state stops the holder's timer
 * and hides the box. Every tick ends by passing the chosen color flag to the holder's
 * manageTimerBoxColor.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.OrderStatusTimingUtil
import com.app.ridertrackinglibrary.utils.extensions.setGone
import com.app.ridertrackinglibrary.utils.extensions.setVisible
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper

class OrderDeliveryArrivalTimerCallback(
    private val bufferTime: Int,
    private val prepTime: Int,
    private val preparationStartedAt: Long,
    private val deliveryStartedAt: Long,
    private val adapter: OrderTrackingAdapter,
    private val orderPhase: OrderPhase,
    private val textViewTimerBox: TextView,
    private val holder: OrderTrackingAdapter.OrderDeliveryViewHolder
) : MinuteTimer.TimerCallback {
    override fun onMinuteTick() {
        // Buffer counts only when positive: prepTime 20 with bufferTime 5 gives 25, while
        // bufferTime 0 or -3 gives 0, not 20.
        val bufferAdditionPrepTime = if (bufferTime > 0) {
            prepTime + bufferTime
        } else {
            0
        }
        val orderTimingStatus = OrderStatusTimingUtil.OrderTimingStatus(
            preparationStartedAt,
            deliveryStartedAt,
            Pair(prepTime, bufferAdditionPrepTime),
            Pair(prepTime, bufferAdditionPrepTime)
        )
        val (state, status) = OrderStatusTimingUtil(adapter.context).getPhaseStatus(
            System.currentTimeMillis(),
            orderTimingStatus,
            orderPhase,
            true
        )
        val greenColorNeedToAdd: Boolean
        // Zero means the timer has run out. Ticking ends for this holder and the green flag is
        // forced on.
        if (state != 0) {
            textViewTimerBox.text = status
            textViewTimerBox.setVisible()
            // While the box is shown, the color follows the order's on-hold setting.
            greenColorNeedToAdd =
                SdkConfigDataHelper.getOrderOnHoldForHomeWidget(holder.orderId ?: "")
        } else {
            holder.stopTimer()
            textViewTimerBox.setGone()
            greenColorNeedToAdd = true
        }
        holder.manageTimerBoxColor(textViewTimerBox, greenColorNeedToAdd)
    }
}
