/*
 * Builds a Bundle of two string entries; of does the work, and the other three names are aliases
 * that take the same arguments.
 */
package lib.common.shared.support.core.internal

import android.os.Bundle

/** Analytics event parameters that start with two string values. */
object BundleFactory {

    @JvmStatic
    fun of(key1: String, value1: String?, key2: String, value2: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key1, value1)
        // When key2 equals key1, this put replaces value1, leaving one entry.
        bundle.putString(key2, value2)
        return bundle
    }

    @JvmStatic
    fun create(key1: String, value1: String?, key2: String, value2: String?): Bundle = of(key1, value1, key2, value2)

    @JvmStatic
    fun createBundle(key1: String, value1: String?, key2: String, value2: String?): Bundle = of(key1, value1, key2, value2)

    @JvmStatic
    fun bundleOf(key1: String, value1: String?, key2: String, value2: String?): Bundle = of(key1, value1, key2, value2)
}
