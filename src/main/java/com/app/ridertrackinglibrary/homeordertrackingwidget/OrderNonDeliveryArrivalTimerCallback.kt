/*
 * Does the same per-minute timer work for non-delivery orders, but always asks for the PREPARING
 * phase and keeps the timer box visible. While the computed state is non-zero, the box shows the
 * returned label. Once the state reaches zero, the holder's timer is stopped and the box reads the
 * slight-delay string instead.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.MinuteTimer
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.OrderStatusTimingUtil
import com.app.ridertrackinglibrary.utils.extensions.setVisible

class OrderNonDeliveryArrivalTimerCallback(
    private val bufferTime: Int,
    private val prepTime: Int,
    private val preparationStartedAt: Long,
    private val deliveryStartedAt: Long,
    private val adapter: OrderTrackingAdapter,
    private val textViewTimerBox: TextView,
    private val holder: OrderTrackingAdapter.OrderNonDeliveryViewHolder
) : MinuteTimer.TimerCallback {
    override fun onMinuteTick() {
        // As in the delivery callback, the buffer is added only when positive; otherwise the
        // second value of each pair is 0.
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
            OrderPhase.PREPARING,
            true
        )
        textViewTimerBox.setVisible()
        if (state != 0) {
            textViewTimerBox.text = status
        } else {
            holder.stopTimer()
            textViewTimerBox.text = adapter.context.getString(R.string.slight_delay)
            // Called as an extension inside the holder's scope, so the color is set only in this
            // zero-state branch, with the green flag on.
            with(holder) { textViewTimerBox.manageTimerBoxColor(true) }
        }
    }

}
