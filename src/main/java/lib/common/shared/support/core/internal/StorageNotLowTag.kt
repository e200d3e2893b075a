/*
 * Holds one log tag, built by WorkLogger.tagWithPrefix from StorageNotLowTracker.
 */
package lib.common.shared.support.core.internal

object StorageNotLowTag {
    @JvmField
    val TAG: String = WorkLogger.tagWithPrefix("StorageNotLowTracker")
}
