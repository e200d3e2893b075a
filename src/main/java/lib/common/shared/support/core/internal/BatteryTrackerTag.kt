/*
 * Holds one log tag, built by WorkLogger.tagWithPrefix from "BatteryChrgTracker".
 */
package lib.common.shared.support.core.internal

object BatteryTrackerTag {

    @JvmField
    val TAG: String = WorkLogger.tagWithPrefix("BatteryChrgTracker")
}
