/*
 * Parses order timestamps through DateTimeUtil and compares elapsed minutes with a store promise
 * plus buffer. Each order is classed as DELAYED, BEFORE_TIME or ON_TIME. calculateOrderArrivalInfo
 * judges a finished order from its two timestamps. checkETATimeForOnTimeDelayBefore judges a
 * running order against the current clock.
 */
package com.app.ridertrackinglibrary.utils.helper

import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.utils.DateTimeUtil

object OrderHelperFunctions {

    fun calculateOrderArrivalInfo(
        orderCreatedAt: String,
        orderDeliveredAt: String,
        storePromiseAndBufferTime: Pair<Int, Int>
    ): Pair<ArrivalStatus, Int> {
        val orderCreateTimeInLong = DateTimeUtil.convertToLocalTimestamp(orderCreatedAt)
        val orderDeliveredTimeInLong = DateTimeUtil.convertToLocalTimestamp(orderDeliveredAt)
        val timeDifference: Int = DateTimeUtil.getMinutesDifference(orderCreateTimeInLong, orderDeliveredTimeInLong).toInt()
        // The expected minutes are the pair's first value plus its second. For example, (30, 10)
        // gives 40, so a 45-minute delivery is DELAYED, 35 is BEFORE_TIME and exactly 40 is
        // ON_TIME.
        val totalExpectedTime: Int = storePromiseAndBufferTime.first + storePromiseAndBufferTime.second


        val arrivalStatus = when {
            timeDifference > totalExpectedTime -> ArrivalStatus.DELAYED
            timeDifference < totalExpectedTime -> ArrivalStatus.BEFORE_TIME
            else -> ArrivalStatus.ON_TIME
        }

        return Pair(arrivalStatus, timeDifference)
    }

    fun calculateOrderDeliveryTimeTaken(orderCreatedAt: String, orderDeliveredAt: String): Int {
        val orderCreateTimeInLong = DateTimeUtil.convertToLocalTimestamp(orderCreatedAt)
        val orderDeliveredTimeInLong = DateTimeUtil.convertToLocalTimestamp(orderDeliveredAt)
        return DateTimeUtil.getMinutesDifference(orderCreateTimeInLong, orderDeliveredTimeInLong).toInt()
    }

    suspend fun checkETATimeForOnTimeDelayBefore(
        createdAt: Any?,
        storeAssignedPdbt: Int,
        minutesUsed: Int,
        storePromiseAndBufferTime: Pair<Int, Int>
    ): ArrivalStatus {
        val storePromiseBufferWithPdbt = storePromiseAndBufferTime.first + storePromiseAndBufferTime.second
        // A String is parsed, a Long is used as it is, and any other value, including null,
        // becomes 0L.
        val orderCreateTimeInLong = when (createdAt) {
            is String -> DateTimeUtil.convertToLocalTimestamp(createdAt)
            is Long -> createdAt
            else -> 0L
        }

        val timeDifferenceFromOrderCreate: Long = DateTimeUtil.getMinutesDifference(orderCreateTimeInLong,System.currentTimeMillis())
        // These are the promised minutes still left, which go negative once the budget is spent.
        // For example, a budget of 40 with 15 minutes elapsed leaves 25. With storeAssignedPdbt 10
        // and minutesUsed 20, the total of 30 is then DELAYED.
        val remainingTimeForEtA: Int = (storePromiseBufferWithPdbt - timeDifferenceFromOrderCreate).toInt()
        val totalMinutes = storeAssignedPdbt + minutesUsed
        val arrivalStatus = when {
            totalMinutes > remainingTimeForEtA -> ArrivalStatus.DELAYED
            totalMinutes < remainingTimeForEtA -> ArrivalStatus.BEFORE_TIME
            else -> ArrivalStatus.ON_TIME
        }

        return arrivalStatus

    }
}
