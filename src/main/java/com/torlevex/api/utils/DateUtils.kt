package com.torlevex.api.utils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Date helpers of the API library.
 */
object DateUtils {
    /** Parses an HTTP date (RFC 1123, e.g. "Tue, 15 Nov 1994 08:12:31 GMT") into epoch millis. */
    @JvmStatic
    fun convertDateFormatToMilliseconds(date: String?): Long {
        val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US)
        return format.parse(date!!)!!.time
    }
}
