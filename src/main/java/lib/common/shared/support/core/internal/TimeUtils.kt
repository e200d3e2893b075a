package lib.common.shared.support.core.internal

import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.db.entity.cart.CartTable
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.utils.AppTimerTask
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Time helpers of the menu, cart and order screens. "Now" is the server's clock (AppTimerTask,
 * set from the Date header of each API answer) once known, else the device clock; wall times are
 * those of the store's time zone (the country config's TIME_ZONE).
 */
object TimeUtils {

    /** The format of the offer windows (from / to) and of the "current time" strings. */
    private const val DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

    private fun storeTimeZone(): TimeZone {
        val id = PrefManager.getInstance().getTimeZoneId()
        return if (id.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(id)
    }

    private fun dateTimeFormat(): SimpleDateFormat =
        SimpleDateFormat(DATE_TIME_PATTERN, Locale.ENGLISH).apply { timeZone = storeTimeZone() }

    /** Epoch millis of now: the server clock when it is running, else the device clock. */
    private fun now(): Long = if (AppTimerTask.serverTime > 0L) AppTimerTask.serverTime else System.currentTimeMillis()

    /** Now as a store-local date and time ("yyyy-MM-dd HH:mm:ss"). */
    @JvmStatic
    fun currentTime(): String = dateTimeFormat().format(Date(now()))

    @JvmStatic
    fun getCurrentTime(): String = currentTime()

    @JvmStatic
    fun getCurrentDateTime(): String = currentTime()

    @JvmStatic
    fun currentTimestamp(): String = currentTime()

    @JvmStatic
    fun getCurrentTimestamp(): String = currentTime()

    @JvmStatic
    fun getTimestamp(): String = currentTime()

    /** Parses a store-local "yyyy-MM-dd HH:mm:ss" text; null for an empty or unreadable one. */
    @JvmStatic
    fun parseDate(text: String?): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            dateTimeFormat().parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /** Parses "dd-MMM-yyyy HH:mm" (the day-slot form of ProductCartHelper) in the store's zone. */
    @JvmStatic
    fun parseDateTime(text: String): Date {
        val format = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.ROOT)
        format.timeZone = storeTimeZone()
        return format.parse(text) ?: Date(0L)
    }

    /** True while now lies in the offer window [from, to]; a missing bound leaves that side open. */
    private fun isInWindow(from: String?, to: String?): Boolean {
        val current = now()
        val start = parseDate(from)
        val end = parseDate(to)
        if (start == null && end == null) return false
        return (start == null || current >= start.time) && (end == null || current <= end.time)
    }

    @JvmStatic
    fun isOfferActive(cartTable: CartTable): Boolean = isInWindow(cartTable.getFrom(), cartTable.getTo())

    @JvmStatic
    fun isOfferActive(product: ProductDbDto): Boolean = isInWindow(product.from, product.to)

    /** A limited-time product whose offer window is open now. */
    @JvmStatic
    fun isLimitedOfferActive(product: ProductDbDto): Boolean = product.limitedOffer == 1 && isOfferActive(product)

    /** The end of the product's offer window, or "" when it has none. */
    @JvmStatic
    fun getExpiryTime(product: ProductDbDto): String = product.to ?: ""

    /** The store-local week day as the day slots name it: SUN, MON ... SAT. */
    @JvmStatic
    fun getWeekDay(timeZoneId: String?): String {
        val format = SimpleDateFormat("EEE", Locale.ENGLISH)
        format.timeZone = if (timeZoneId.isNullOrEmpty()) storeTimeZone() else TimeZone.getTimeZone(timeZoneId)
        return format.format(Date(now())).uppercase(Locale.ENGLISH)
    }

    /**
     * Whether the clock time "H:m:s" lies in [from, to] (each "H:m" or "H:m:s"), bounds included;
     * a range whose start is after its end runs past midnight.
     */
    @JvmStatic
    fun isTimeInRange(current: String, from: String?, to: String?): Boolean {
        val now = secondsOfDay(current) ?: return false
        val start = secondsOfDay(from) ?: return false
        val end = secondsOfDay(to) ?: return false
        return if (start <= end) now in start..end else now >= start || now <= end
    }

    private fun secondsOfDay(time: String?): Int? {
        if (time.isNullOrEmpty()) return null
        val parts = time.trim().split(":")
        return try {
            val hours = parts[0].toInt()
            val minutes = if (parts.size > 1) parts[1].toInt() else 0
            val seconds = if (parts.size > 2) parts[2].toInt() else 0
            hours * 3600 + minutes * 60 + seconds
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * Moves an epoch time so that a Calendar in the device's zone shows the store's wall time.
     */
    @JvmStatic
    fun toLocalTime(timestamp: Long): Long =
        timestamp + storeTimeZone().getOffset(timestamp) - TimeZone.getDefault().getOffset(timestamp)

    /** Formats an epoch time in the time zone [timeZoneId] (the device's when empty). */
    @JvmStatic
    fun formatDate(timestamp: Long, timeZoneId: String?, pattern: String): String {
        val format = SimpleDateFormat(pattern, Locale.ENGLISH)
        format.timeZone = if (timeZoneId.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZoneId)
        return format.format(Date(timestamp))
    }

    /** Formats an epoch time in the store's zone, with the month and AM/PM names of [language]. */
    @JvmStatic
    fun formatTime(timestamp: Long, language: String?, pattern: String): String {
        val locale = if (language.equals("Ar", ignoreCase = true)) Locale("ar") else Locale.ENGLISH
        val format = SimpleDateFormat(pattern, locale)
        format.timeZone = storeTimeZone()
        return format.format(Date(timestamp))
    }

    /** The date an order was placed as the thank-you page shows it, e.g. "03 Mar 2024, 07:05 PM". */
    @JvmStatic
    fun formatDisplayDate(timestamp: Long): String = formatTime(timestamp, PrefManager.getInstance().getCurrentLanguage(), "dd MMM yyyy, hh:mm a")

    /** The English ordinal suffix of a day of the month: 1st, 2nd, 3rd, 4th ... 11th ... 21st. */
    @JvmStatic
    fun getDaySuffix(day: Int): String {
        if (day in 11..13) return "th"
        return when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    /** True once at least [days] whole days passed since the epoch time [timestamp]. */
    @JvmStatic
    fun hasDaysPassed(days: Int, timestamp: Long): Boolean =
        System.currentTimeMillis() - timestamp >= TimeUnit.DAYS.toMillis(days.toLong())
}
