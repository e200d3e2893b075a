/*
 * Works out, off the main thread, whether an order is late after pickup, then recolors the row's
 * timer box to match.
 */
package com.app.ridertrackinglibrary.homeordertrackingwidget

import android.widget.TextView
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

suspend fun OrderTrackingAdapter.OrderDeliveryViewHolder.updateTimerBoxColor(
    textViewTimerBox: TextView,
    etaTime: Int,
    preparationStartedAt: Long,
    prepTime: Int,
    bufferTime: Int
) {
    // The delay check runs on the Default dispatcher, with prep and buffer time passed as a pair;
    // manageTimerBoxColor then runs back on the caller's context.
    val isOrderDelayed = withContext(Dispatchers.Default) {
        SdkConfigDataHelper.isOrderDelayedAfterPickup(
            etaTime,
            preparationStartedAt,
            Pair(prepTime, bufferTime)
        )
    }
    manageTimerBoxColor(textViewTimerBox, isOrderDelayed)
}
