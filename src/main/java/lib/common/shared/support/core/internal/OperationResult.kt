/*
 * Inline wrapper around one untyped value that is either a result or a Failed marker; Closed is a
 * Failed that also holds a cause.
 */
package lib.common.shared.support.core.internal

@JvmInline
internal value class OperationResult<out T> @PublishedApi internal constructor(
    private val value: Any?
) {
    /**
     * Marker for a failed operation; [Closed] additionally carries the cause.
     */
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    internal class Closed(
        @JvmField
        val cause: Throwable?
    ) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

        override fun hashCode(): Int = cause?.hashCode() ?: 0

        override fun toString(): String = "Closed($cause)"
    }

    override fun equals(other: Any?): Boolean {
        // Two Closed values with equal causes compare equal, so wrappers holding them do too.
        return other is OperationResult<*> && value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * A plain Failed marker prints as Value(Failed), while a Closed prints as Closed(cause).
     */
    override fun toString(): String = if (value is Closed) value.toString() else "Value($value)"

    companion object {
        internal val FAILED = Failed()
    }
}
