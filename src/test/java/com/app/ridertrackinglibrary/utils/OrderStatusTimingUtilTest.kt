/*
 * Checks getPhaseStatus, which maps the current time in milliseconds and a phase's start and
 * minute range to a flag and the text to show.
 */
package com.app.ridertrackinglibrary.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rider-tracking arrival estimate: the minutes left to the min and max time of a phase. */
@RunWith(RobolectricTestRunner::class)
class OrderStatusTimingUtilTest {
    private val context = RuntimeEnvironment.getApplication()
    private val minute = 60_000L
    private val unit = context.getString(com.app.ridertrackinglibrary.R.string.minute_more)

    @Test
    fun preparingShowsTheRangeUntilItsMaxThenNothing() {
        val order = OrderStatusTimingUtil.OrderTimingStatus(preparingTimestamp = 0, preparingTimeRange = 10 to 20)
        val util = OrderStatusTimingUtil(context)
        assertEquals(1 to "10 - 20 $unit", util.getPhaseStatus(0, order))
        // At 15 minutes the 10-minute minimum has passed, so only the bound 20 - 15 = 5 remains;
        // at 21 the maximum is past, giving 0 and empty text.
        assertEquals(1 to "5 $unit", util.getPhaseStatus(15 * minute, order))
        assertEquals(0 to "", util.getPhaseStatus(21 * minute, order))
    }

    @Test
    fun deliveryPhaseUsesTheDeliveryTimes() {
        val order = OrderStatusTimingUtil.OrderTimingStatus(
            preparingTimestamp = 0, preparingTimeRange = 1 to 2,
            deliveryTimestamp = 10 * minute, deliveryTimeRange = 5 to 8)
        // Delivery starts 10 minutes from now, so its 5 to 8 range reads 15 - 18; built without a
        // context, the expected text has no unit.
        assertEquals(1 to "15 - 18", OrderStatusTimingUtil().getPhaseStatus(0, order, OrderPhase.DELIVERY))
    }
}
