package com.torlevex.api.model.riderTracking.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date texts of the rider tracking screens.
 */
object RiderTrackingDateTimeUtils {

    /**
     * The delivery time of an order, for example "18 Jul 2024, 07:45 PM", in the device's time zone.
     */
    @JvmStatic
    fun getOrderDeliveredTimeFormattingString(deliveredAt: Long): String {
        return SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(Date(deliveredAt))
    }
}
