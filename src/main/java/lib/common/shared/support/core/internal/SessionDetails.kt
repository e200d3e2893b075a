/*
 * Immutable session record; data-class equality compares all four fields.
 */
package lib.common.shared.support.core.internal

internal data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long
)
