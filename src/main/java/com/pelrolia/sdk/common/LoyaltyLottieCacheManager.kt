package com.pelrolia.sdk.common

import android.content.Context
import java.io.File

/**
 * Keeps downloaded animation files as text in the app's private files, one file per key.
 */
object LoyaltyLottieCacheManager {

    private const val FOLDER = "loyalty_lottie"

    private fun file(key: String, context: Context): File = File(File(context.filesDir, FOLDER), key)

    /** The cached text under key, or "" when there is none. */
    @JvmStatic
    fun readAllCachedText(key: String, context: Context): String {
        if (key.isEmpty()) return ""
        val file = file(key, context)
        return try {
            if (file.isFile) file.readText() else ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun writeAllCachedText(key: String, text: String, context: Context) {
        if (key.isEmpty()) return
        val file = file(key, context)
        try {
            file.parentFile?.mkdirs()
            file.writeText(text)
        } catch (e: Exception) {
            com.pelrolia.sdk.util.AppUtil.logException(e)
        }
    }
}
