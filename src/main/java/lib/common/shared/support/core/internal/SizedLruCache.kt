/*
 * Android LruCache that takes entry sizes from sizeOfValue, does nothing on removal and creates no
 * values on a miss.
 */
package lib.common.shared.support.core.internal

import android.util.LruCache

internal class SizedLruCache(maxSize: Int) : LruCache<Any, Any>(maxSize) {
    /**
     * The cast throws ClassCastException for a non-String key, so such a key fails when LruCache
     * sizes the entry on put.
     */
    override fun sizeOf(key: Any, value: Any): Int {
        // keys are expected to be strings
        key as String
        return sizeOfValue(value)
    }

    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {}
    /**
     * Returning null makes get() return null on a miss rather than filling the entry.
     */
    override fun create(key: Any): Any? {
        return null
    }
}
