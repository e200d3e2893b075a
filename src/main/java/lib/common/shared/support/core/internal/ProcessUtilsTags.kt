package lib.common.shared.support.core.internal

/**
 * Evaluated once when this file's class is loaded.
 */
@JvmField
val INDEX: Int = 0

// Evaluated once when this file's class is loaded
private val TAG: String = WorkLogger.tagWithPrefix("ProcessUtils")
