package lib.common.shared.support.core.internal

import android.content.Context
import java.io.File

/**
 * The animation (Lottie JSON) files the app downloads from the blob storage, kept by file name in
 * the app's private files so that they can be shown offline.
 */
object UrlBuilder {

    private const val FOLDER = "lottie"

    private fun file(name: String, context: Context): File = File(File(context.filesDir, FOLDER), name)

    /** The cached JSON of the animation file [name], or "" when it was not downloaded yet. */
    @JvmStatic
    fun readCachedFile(name: String?, context: Context): String {
        if (name.isNullOrEmpty()) return ""
        val file = file(name, context)
        return try {
            if (file.isFile) file.readText() else ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun build(name: String?, context: Context): String = readCachedFile(name, context)

    /** Stores the downloaded JSON of the animation file [name]. */
    @JvmStatic
    fun writeCachedFile(name: String?, json: String, context: Context) {
        if (name.isNullOrEmpty()) return
        val file = file(name, context)
        try {
            file.parentFile?.mkdirs()
            file.writeText(json)
        } catch (e: Exception) {
            android.util.Log.e("UrlBuilder", "Could not store $name", e)
        }
    }
}
