/*
 * Removes one URL's entry from the bitmap and gif caches, each held both in memory and on file,
 * then hands the URL to the caller's callback. It runs as a Callable that returns nothing, and it
 * logs a removal only when an entry was actually present and a logger is set.
 */
package lib.common.shared.support.core.internal

import java.util.concurrent.Callable

class CacheRemoveTask(
    val owner: CacheHolder,
    val url: String,
    val successBlock: (String) -> Unit
) : Callable<Unit> {
    override fun call() {
        with(owner.imageManager) {
            val imageMemoryCache = d.bitmapMemoryCache().cache
            val removedBitmap = imageMemoryCache.remove(url)
            val logger = c
            if (removedBitmap != null && logger != null) {
                (logger as com.clevertap.android.sdk.a).n("successfully removed $url from memory cache")
            }
            val imageFileCache = d.bitmapFileCache(a_4)
            if (imageFileCache.remove(url) && logger != null) {
                (logger as com.clevertap.android.sdk.a).n("successfully removed $url from file cache")
            }

            val gifMemoryCache = d.gifMemoryCache().cache
            if (gifMemoryCache.remove(url) != null && logger != null) {
                (logger as com.clevertap.android.sdk.a).n("successfully removed gif $url from memory cache")
            }
            val gifFileCache = d.gifFileCache(b)
            if (gifFileCache.remove(url) && logger != null) {
                (logger as com.clevertap.android.sdk.a).n("successfully removed gif $url from file cache")
            }
        }
        // The callback runs after all four removals whether or not any entry was found, so the
        // caller cannot tell a hit from a miss.
        successBlock(url)
    }
}
