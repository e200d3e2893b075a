package lib.common.shared.support.core.internal

/** Joins strings, and a base URL with a path. */
object JoinUtils {

    @JvmStatic
    fun join(vararg parts: Any?): String = buildString { parts.forEach { append(it) } }

    /** [base] and [path] with exactly one "/" between them. */
    @JvmStatic
    fun joinUrl(base: String?, path: String?): String {
        val head = base.orEmpty()
        val tail = path.orEmpty()
        return when {
            head.isEmpty() -> tail
            tail.isEmpty() -> head
            else -> head.trimEnd('/') + "/" + tail.trimStart('/')
        }
    }
}
