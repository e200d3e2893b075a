/*
 * Immutable bundle of connection settings; every field defaults to zero, false or an empty map.
 */
package lib.common.shared.support.core.internal

data class HttpUrlConnectionParams @JvmOverloads constructor(
    val connectTimeout: Int = 0,
    val readTimeout: Int = 0,
    val useCaches: Boolean = false,
    val doInput: Boolean = false,
    val requestMap: Map<String, String> = emptyMap()
)
