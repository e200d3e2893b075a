package lib.common.shared.support.core.internal

internal const val VALUE: Int = 0

/**
 * Each host is the configured domain with a prefix. The mobile hosts have no scheme, while the
 * graph URL adds https.
 */
fun getMobileUrl(): String = String.format("m.%s", com.facebook.c.t_3)

fun getGraphUrl(): String = String.format("https://graph.%s", com.facebook.c.f())

fun getMobileWebUrl(): String = String.format("m.%s", com.facebook.c.s)
