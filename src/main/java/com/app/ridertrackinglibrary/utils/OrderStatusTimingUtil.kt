/*
 * Builds a countdown label and a status code for one order phase. getPhaseStatus adds the phase's
 * minimum and maximum minutes to its base timestamp to get two millisecond deadlines. getStatus
 * then rounds the time left to each deadline into whole minutes and formats the text through
 * getMinuteText. Without a Context, the text holds only numbers and no unit words.
 */
package com.app.ridertrackinglibrary.utils

import android.content.Context
import com.app.ridertrackinglibrary.R

class OrderStatusTimingUtil(val context: Context? = null) {

    /**
     * Timestamps must use the same millisecond clock as the currentTime passed to getPhaseStatus;
     * ranges are added as minutes.
     */
    data class OrderTimingStatus(
        val preparingTimestamp: Long = 0,
        val deliveryTimestamp: Long = 0,
        val preparingTimeRange: Pair<Int, Int> = Pair(0, 0), // Min-Max in minutes
        val deliveryTimeRange: Pair<Int, Int> = Pair(0, 0) // Min-Max in minutes
    )

    private val NO_TIME_LEFT = 0

    /**
     * Rounds to the nearest minute, so 90,000 ms gives 2 and 29,999 ms gives 0, which reads the
     * same as a passed deadline.
     */
    private fun calculateTimeLeftForMax(currentTimeInMillis: Long, orderReadyTimeLeft: Long): Int {
        val timeDifference = orderReadyTimeLeft - currentTimeInMillis
        return if (timeDifference > 0) {
            Math.round(timeDifference.toDouble() / (60 * 1000)).toInt()
        } else {
            NO_TIME_LEFT
        }
    }

    private fun calculateTimeLeftForMin(currentTimeInMillis: Long, orderReadyTimeLeft: Long): Int {
        val timeDifference = orderReadyTimeLeft - currentTimeInMillis
        return if (timeDifference > 0) {
            Math.round(timeDifference.toDouble() / (60 * 1000)).toInt()
        } else {
            NO_TIME_LEFT
        }
    }

    /**
     * A true flag selects the line-break strings and lowercases the whole text; any value of 1 or
     * less takes the singular unit.
     */
    private fun getMinuteText(minutesLeft: Int, arePrepPrPickUpTimePresent: Boolean): String {
        if (context == null) return "$minutesLeft"

        return if (arePrepPrPickUpTimePresent) {
            if (minutesLeft > 1) "$minutesLeft ${context.resources.getString(R.string.minute_more_with_next_line)}".lowercase() else "$minutesLeft ${context.resources.getString(
                    R.string.minute_one_with_next_line
                )}".lowercase()
        } else {
            if (minutesLeft > 1) "$minutesLeft ${context.resources.getString(R.string.minute_more)}" else "$minutesLeft ${context.resources.getString(
                R.string.minute_one
            )}"
        }
    }

    private fun getStatus(
        currentTime: Long,
        minTimestamp: Long,
        maxTimestamp: Long,
        isLastDegrade: Boolean,
    ): Pair<Int, String> {

        val timeLeftForMin = calculateTimeLeftForMin(
            currentTimeInMillis = currentTime,
            orderReadyTimeLeft = minTimestamp
        )

        val timeLeftForMax = calculateTimeLeftForMax(
            currentTimeInMillis = currentTime,
            orderReadyTimeLeft = maxTimestamp
        )

        val minutesLeft = when {
            // Both deadlines passed, or under half a minute away, gives empty text.
            timeLeftForMin == NO_TIME_LEFT && timeLeftForMax == NO_TIME_LEFT -> ""
            timeLeftForMin == NO_TIME_LEFT -> getMinuteText(timeLeftForMax, isLastDegrade)
            timeLeftForMax == NO_TIME_LEFT -> getMinuteText(timeLeftForMin, isLastDegrade)
            else -> "$timeLeftForMin - ${getMinuteText(timeLeftForMax, isLastDegrade)}"
        }

        // For non-empty text, the condition reduces to currentTime <= maxTimestamp; status 0 means
        // empty text or past the maximum.
        val statusType = if (minutesLeft.isEmpty()) {
            0
        } else if (currentTime < minTimestamp || (currentTime >= minTimestamp && currentTime <= maxTimestamp)) {
            1
        } else {
            0
        }

        return statusType to minutesLeft
    }

    fun getPhaseStatus(
        currentTime: Long,
        order: OrderTimingStatus,
        phase: OrderPhase = OrderPhase.PREPARING,
        isLastDegrade: Boolean = false
    ): Pair<Int, String> {
        return when (phase) {
            // The 1000L literal keeps the product in Long; preparingTimestamp T with range (15,
            // 25) gives deadlines T+900,000 and T+1,500,000.
            OrderPhase.PREPARING -> getStatus(
                currentTime,
                (order.preparingTimestamp + order.preparingTimeRange.first * 60 * 1000L),
                (order.preparingTimestamp + order.preparingTimeRange.second * 60 * 1000L),
                isLastDegrade
            )
            OrderPhase.DELIVERY -> getStatus(
                currentTime,
                (order.deliveryTimestamp + order.deliveryTimeRange.first * 60 * 1000L),
                (order.deliveryTimestamp + order.deliveryTimeRange.second * 60 * 1000L),
                isLastDegrade
            )
        }
    }
}
