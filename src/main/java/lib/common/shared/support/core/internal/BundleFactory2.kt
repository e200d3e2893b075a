package lib.common.shared.support.core.internal

import android.os.Bundle

/** Analytics event parameters that start with one string value, or a map of two. */
object BundleFactory2 {

    @JvmStatic
    fun of(key: String, value: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    @JvmStatic
    fun create(key: String, value: String?): Bundle = of(key, value)

    @JvmStatic
    fun createBundle(key: String, value: String?): Bundle = of(key, value)

    @JvmStatic
    fun createMap(key1: String, value1: Any?, key2: String, value2: Any?): HashMap<String, Any?> =
        hashMapOf(key1 to value1, key2 to value2)
}
