package lib.common.shared.support.core.internal

import com.facebook.internal.instrument.InstrumentData

/**
 * Orders instrument data by timestamp, newest first; data without a timestamp sorts before
 * data that has one.
 */
class InstrumentTimeComparator : Comparator<InstrumentData> {
    override fun compare(first: InstrumentData, second: InstrumentData): Int {
        // Returns 0, meaning equal, while the helper is flagged as crashing or after a throwable.
        if (CrashGuard.isObjectCrashing(InstrumentReportHelper::class.java)) return 0
        return try {
            // If both timestamps are null the result is -1 rather than 0, so the order is not
            // symmetric for those pairs.
            if (first.timestamp == null || second.timestamp == null) {
                if (first.timestamp == null) -1 else (if (second.timestamp == null) 1 else 0)
            } else second.timestamp!!.compareTo(first.timestamp!!)
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, InstrumentReportHelper::class.java)
            0
        }
    }
}
