/*
 * Exposes the prefixed BatteryNotLowTracker log tag as a static Java field.
 */
package lib.common.shared.support.core.internal

object BatteryNotLowTags {

    @JvmField
    val TAG = LogTagFormatter.tagWithPrefix("BatteryNotLowTracker")
}
