package lib.common.shared.support.core.internal

/** Joins its parts into one string, as string concatenation does (a null part reads "null"). */
object StringJoiner {

    @JvmStatic
    fun join(vararg parts: Any?): String = buildString { parts.forEach { append(it) } }
}
