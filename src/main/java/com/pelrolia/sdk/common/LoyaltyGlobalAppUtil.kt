package com.pelrolia.sdk.common

object LoyaltyGlobalAppUtil {

    /**
     * The cache key of a file the loyalty part downloads: the last segment of its URL without the
     * query, reduced to letters, digits, dots, dashes and underscores; "" for an empty URL.
     */
    @JvmStatic
    fun getFileKey(url: String): String {
        val path = url.substringBefore('?').substringBefore('#').trimEnd('/')
        val name = path.substringAfterLast('/')
        return name.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }
}
