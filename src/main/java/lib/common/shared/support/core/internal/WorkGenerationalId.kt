/*
 * Identifies a work spec by id and generation; data class equality compares both.
 */
package lib.common.shared.support.core.internal

data class WorkGenerationalId(val workSpecId: String, val generation: Int)
