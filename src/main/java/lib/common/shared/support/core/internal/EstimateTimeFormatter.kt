package lib.common.shared.support.core.internal

/**
 * The "ready in" text of the order status page: the minutes left until the earliest and the
 * latest expected end, as "1 min", "12 mins" or "12-20 mins" with the given unit words. The
 * first value is the minutes left to the latest end, 0 once it has passed.
 */
class EstimateTimeFormatter {
    fun format(minuteOneFormat: String, minuteMoreFormat: String, now: Long, earliestEnd: Long, latestEnd: Long): Pair<Int, String> {
        val toEarliest = minutesLeft(now, earliestEnd)
        val toLatest = if (latestEnd > earliestEnd) minutesLeft(now, latestEnd) else toEarliest
        if (toLatest <= 0) return Pair(0, "")
        val text = if (toEarliest > 0 && toLatest > toEarliest) {
            "$toEarliest-$toLatest $minuteMoreFormat"
        } else {
            "$toLatest " + (if (toLatest == 1) minuteOneFormat else minuteMoreFormat)
        }
        return Pair(toLatest, text)
    }

    private fun minutesLeft(now: Long, end: Long): Int {
        val millis = end - now
        return if (millis <= 0) 0 else ((millis + 59_999L) / 60_000L).toInt()
    }
}
