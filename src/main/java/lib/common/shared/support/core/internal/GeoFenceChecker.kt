package lib.common.shared.support.core.internal

import com.google.maps.android.PolyUtil
import com.sydevan.gms.map.LatLng
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Tells whether a position lies inside a country's geofence, the polygon of its configured
 * coordinates (CheckoutUtils.getGeoFenceLatLngs). An empty fence contains nothing.
 */
object GeoFenceChecker {

    @JvmStatic
    fun containsLocation(point: LatLng, fence: List<LatLng>): Boolean =
        fence.isNotEmpty() && PolyUtil.containsLocation(point.toGoogleLatLng(), fence.map { it.toGoogleLatLng() }, true)

    @JvmStatic
    fun containsPoint(point: LatLng, fence: List<LatLng>): Boolean = containsLocation(point, fence)

    @JvmStatic
    fun isWithinFence(point: LatLng, fence: List<LatLng>): Boolean = containsLocation(point, fence)

    @JvmStatic
    fun isInside(point: LatLng, fence: List<LatLng>): Boolean = containsLocation(point, fence)

    /**
     * An order's date as the server sends it (epoch milliseconds, or an ISO-8601 UTC time) written
     * with [pattern] in the device's time zone, e.g. "12 May 2024"; what cannot be read is "".
     */
    @JvmStatic
    fun formatDate(date: String?, pattern: String): String {
        val time = parseServerDate(date) ?: return ""
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(time)
    }

    /** An order time in epoch milliseconds written with [pattern] in the device's time zone; 0 or less is "". */
    @JvmStatic
    fun formatDate(date: Long, pattern: String): String =
        if (date <= 0L) "" else SimpleDateFormat(pattern, Locale.ENGLISH).format(java.util.Date(date))

    /** A slot time written with [inputPattern] shown as day and time, e.g. "12 May, 02:30 pm". */
    @JvmStatic
    fun formatDateTime(dateTime: String?, inputPattern: String): String {
        if (dateTime.isNullOrEmpty()) return ""
        return try {
            val time = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(dateTime) ?: return ""
            SimpleDateFormat("dd MMM, hh:mm a", Locale.ENGLISH).format(time)
        } catch (e: ParseException) {
            ""
        }
    }

    /** A store's opening or closing time written with [inputPattern] shown as the hour, e.g. "09:00 AM". */
    @JvmStatic
    fun formatTime(time: String?, inputPattern: String): String {
        if (time.isNullOrEmpty()) return ""
        return try {
            val parsed = SimpleDateFormat(inputPattern, Locale.ENGLISH).parse(time) ?: return ""
            SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(parsed)
        } catch (e: ParseException) {
            ""
        }
    }

    private fun parseServerDate(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        date.trim().toLongOrNull()?.let { return Date(it) }
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                val format = SimpleDateFormat(pattern, Locale.ENGLISH)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format.parse(date.trim())
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
