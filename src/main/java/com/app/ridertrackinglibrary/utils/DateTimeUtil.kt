package com.app.ridertrackinglibrary.utils

import android.content.Context
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.extensions.formatWithLocale
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateTimeUtil {

    const val AM_PM_FORMAT_DEFAULT = "a"
    const val TIME_FORMAT_ORDER_AT = "hh:mm a"
    const val TIME_FORMAT_DEFAULT = "hh:mm"
    const val DATE_FORMAT_DEFAULT = "dd MMM yyyy"
    const val DATE_FORMAT_DD_MMM = "dd MMM"
    const val DATE_TIME_FORMAT_DEFAULT = "dd MMM yyyy, hh:mm a"

    /**
     * Reads a zone-less ISO date-time as UTC. Returns 0 if it cannot be parsed, so callers cannot
     * tell epoch from failure.
     */
    private fun ISODateFormatToLocal(dateTime: String): Long {
        return try {
            LocalDateTime.parse(dateTime, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .toInstant(ZoneOffset.UTC)
                .toEpochMilli().let { it }
        } catch (e: DateTimeParseException) {
            0
        }
    }

    /**
     * Handles an instant with a zone or offset first, falling back to a zone-less ISO value read
     * as UTC. The zone conversion does not change the epoch millis, which are the same in every
     * zone.
     */
    fun convertToLocalTimestamp(dateTimeString: String): Long {
        return try {
            val instant = Instant.parse(dateTimeString)
            val zonedDateTime: ZonedDateTime = instant.atZone(ZoneId.systemDefault())
            zonedDateTime.toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            ISODateFormatToLocal(dateTimeString)
        }
    }

    /**
     * Converts a timestamp to a formatted date string in the format "{day}{suffix} {monthYear}".
     *
     * @param timestamp The timestamp in milliseconds.
     * @return A formatted date string like "18th Jul, 2024".
     */
    fun formatTimestampToCustomDateTh(timestamp: Long): String {
        val date = Date(timestamp)
        val locale = Locale.ENGLISH

        // Get day of month
        val dayOfMonth = SimpleDateFormat("d", locale).format(date).toInt()
        // 11 to 13 must be checked before the last-digit rules, or 11 would become "11st".
        val daySuffix = when {
            dayOfMonth in 11..13 -> "th"  // 11th, 12th, 13th
            dayOfMonth % 10 == 1 -> "st"  // 1st, 21st, 31st
            dayOfMonth % 10 == 2 -> "nd"  // 2nd, 22nd
            dayOfMonth % 10 == 3 -> "rd"  // 3rd, 23rd
            else -> "th"                  // 4th, 5th, 6th, ...
        }

        // Format month and year
        val monthYearFormat = SimpleDateFormat("MMM, yyyy", locale)
        val monthYear = monthYearFormat.format(date)

        // Combine day, month, and year
        return "$dayOfMonth$daySuffix $monthYear" // Example: "18th Jul, 2024"
    }


    fun getAmPmStatus(
        timestamp: Long,
        timeZoneId: String?,
        format: String = AM_PM_FORMAT_DEFAULT
    ): String {
        // A fixed US locale keeps the AM/PM markers in English whatever the device language. A
        // null zone ID uses the device default zone.
        val sdf = SimpleDateFormat(format, Locale.US)
        timeZoneId?.let {
            // TimeZone.getTimeZone falls back to GMT for an unknown ID instead of throwing.
            sdf.timeZone = TimeZone.getTimeZone(it)
        }
        return sdf.format(Date(timestamp))
    }

    /**
     * Always uses the device default time zone.
     */
    fun getFormattedDateTime(timestamp: Long, format: String = DATE_TIME_FORMAT_DEFAULT): String {
        val sdf = SimpleDateFormat(format, Locale.US)
        return sdf.format(Date(timestamp))
    }

    /**
     * Converts a timestamp to a formatted time string in the specified time zone.
     *
     * @param timestamp The timestamp in milliseconds.
     * @param timeZoneId The time zone ID or null to use the default.
     * @param format The format for the time string.
     * @return A formatted time string based on the provided timestamp.
     */
    fun getFormattedTime(
        timestamp: Long,
        timeZoneId: String?,
        format: String = TIME_FORMAT_DEFAULT
    ): String {
        val sdf = SimpleDateFormat(format, Locale.US)
        timeZoneId?.let {
            sdf.timeZone = TimeZone.getTimeZone(it)
        }
        return sdf.format(Date(timestamp))
    }

    /**
     * Converts a timestamp to a formatted date string in the specified time zone.
     *
     * @param timestamp The timestamp in milliseconds.
     * @param timeZoneId The time zone ID or null to use the default.
     * @param format The format for the date string.
     * @return A formatted date string based on the provided timestamp.
     */
    fun getFormattedDate(
        timestamp: Long,
        timeZoneId: String?,
        format: String = DATE_FORMAT_DEFAULT
    ): String {
        val sdf = SimpleDateFormat(format, Locale.US)
        timeZoneId?.let {
            sdf.timeZone = TimeZone.getTimeZone(it)
        }
        return sdf.format(Date(timestamp))
    }

    /**
     * Calculates the difference in seconds between two timestamps.
     *
     * @param startTime The starting timestamp in milliseconds.
     * @param endTime The ending timestamp in milliseconds.
     * @return The difference in seconds between startTime and endTime.
     */
    fun getSecondsDifference(startTime: Long, endTime: Long): Long {
        val differenceInMillis = endTime - startTime
        // Integer division truncates toward zero, so 1999 ms gives 1, and a negative span gives a
        // negative result.
        return differenceInMillis / 1000 // Convert milliseconds to seconds
    }

    /**
     * Calculates the difference in minutes between two timestamps.
     *
     * @param startTime The starting timestamp in milliseconds.
     * @param endTime The ending timestamp in milliseconds.
     * @return The difference in minutes between startTime and endTime.
     */
    fun getMinutesDifference(startTime: Long, endTime: Long): Long {
        val differenceInMillis = endTime - startTime
        return differenceInMillis / (1000 * 60) // Convert milliseconds to minutes
    }


    /**
     * Buckets the elapsed time into the largest unit that fits. For example, 90 s gives "1
     * minute", and 25 h gives "1 day". A negative diff, for example from clock skew, is below 10 s
     * and shows "just now".
     */
    fun getRefreshMessage(context: Context, lastRefreshedAt: Long, currentTimeMillis: Long): String {
        val diffInMillis = currentTimeMillis - lastRefreshedAt
        val diffInSeconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillis)
        val diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
        val diffInHours = TimeUnit.MILLISECONDS.toHours(diffInMillis)
        val diffInDays = TimeUnit.MILLISECONDS.toDays(diffInMillis)

        return when {
            diffInSeconds < 10 -> context.getString(R.string.refreshed_just_now)
            diffInSeconds < 60 -> context.getString(
                R.string.refreshed_seconds_ago,
                "%d".formatWithLocale(diffInSeconds)
            )

            diffInMinutes < 60 -> context.getString(
                R.string.refreshed_minutes_ago,
                "%d".formatWithLocale(diffInMinutes)
            )

            diffInHours < 24 -> context.getString(
                R.string.refreshed_hours_ago,
                "%d".formatWithLocale(diffInHours)
            )

            else -> context.getString(
                R.string.refreshed_days_ago,
                "%d".formatWithLocale(diffInDays)
            )
        }
    }
}
