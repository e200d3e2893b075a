package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import kotlinx.coroutines.withContext
import lib.common.shared.support.core.internal.CoroutineDispatchers

/**
 * Decides whether the order ran past its ETA plus prep and buffer time, then recolours the timer
 * box.
 */
suspend fun OrderTrackingAdapter.OrderDeliveryViewHolder.updateTimerBoxColor(
    textViewTimerBox: TextView,
    etaTime: Int,
    preparationStartedAt: Long,
    prepTime: Int,
    bufferTime: Int
) {
    // The delay check runs on the shared dispatcher, and the colour change runs back on the
    // caller's context after it returns.
    val isOrderDelayed = withContext(CoroutineDispatchers.dispatcher) {
        SdkConfigDataHelper.isOrderDelayedAfterPickup(
            etaTime,
            preparationStartedAt,
            Pair(prepTime, bufferTime)
        )
    }
    manageTimerBoxColor(textViewTimerBox, isOrderDelayed)
}
