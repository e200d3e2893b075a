/*
 * Holds the settings for an image request and gives them value equality, so two option sets built
 * from equal parts compare as equal. equals and hashCode walk the fifteen fields in declaration
 * order. withConfig builds a copy with a new bitmap config and passes every other field through
 * unchanged.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil.request.CachePolicy
import coil.size.Scale
import okhttp3.Headers

/**
 * All fields are read-only and fixed at construction; changing a setting needs a new instance, as
 * withConfig shows.
 */
class ImageOptions(
    @JvmField val context: Context,
    @JvmField val config: Bitmap.Config,
    @JvmField val colorSpace: ColorSpace?,
    @JvmField val precision: Precision,
    @JvmField val scale: Scale,
    @JvmField val allowInexactSize: Boolean,
    @JvmField val allowRgb565: Boolean,
    @JvmField val premultipliedAlpha: Boolean,
    @JvmField val tag: String?,
    @JvmField val headers: Headers,
    @JvmField val memoryCache: MemoryCache,
    @JvmField val diskCache: DiskCache,
    @JvmField val memoryCachePolicy: CachePolicy,
    @JvmField val diskCachePolicy: CachePolicy,
    @JvmField val networkCachePolicy: CachePolicy,
) {

    /**
     * Checks identity first, then the type, then each field, returning false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageOptions) return false
        if (context != other.context) return false
        if (config != other.config) return false
        if (colorSpace != other.colorSpace) return false
        if (precision != other.precision) return false
        if (scale != other.scale) return false
        if (allowInexactSize != other.allowInexactSize) return false
        if (allowRgb565 != other.allowRgb565) return false
        if (premultipliedAlpha != other.premultipliedAlpha) return false
        if (tag != other.tag) return false
        if (headers != other.headers) return false
        if (memoryCache != other.memoryCache) return false
        if (diskCache != other.diskCache) return false
        if (memoryCachePolicy != other.memoryCachePolicy) return false
        if (diskCachePolicy != other.diskCachePolicy) return false
        return networkCachePolicy == other.networkCachePolicy
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        // Each step multiplies the running value by 31 and adds the next field's hash: with hashes
        // 5 and 7 for context and config, the value is 31 * 5 + 7 = 162.
        result = 31 * result + config.hashCode()
        // The nullable colorSpace and tag contribute 0 when null instead of throwing.
        result = 31 * result + (colorSpace?.hashCode() ?: 0)
        result = 31 * result + precision.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + allowInexactSize.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + premultipliedAlpha.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + headers.hashCode()
        // The caches are hashed through their tags and value members rather than their own
        // hashCode, while equals compares the cache objects themselves.
        result = 31 * result + (memoryCache.tags.hashCode())
        result = 31 * result + (diskCache.value.hashCode())
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }

    companion object {
        /** Returns a copy of [options] that differs only in its bitmap config. */
        @JvmStatic
        fun withConfig(options: ImageOptions, config: Bitmap.Config): ImageOptions {
            // The headers, caches and context are passed as the same references, so the copy
            // shares them with options.
            return ImageOptions(
                context = options.context,
                config = config,
                colorSpace = options.colorSpace,
                precision = options.precision,
                scale = options.scale,
                allowInexactSize = options.allowInexactSize,
                allowRgb565 = options.allowRgb565,
                premultipliedAlpha = options.premultipliedAlpha,
                tag = options.tag,
                headers = options.headers,
                memoryCache = options.memoryCache,
                diskCache = options.diskCache,
                memoryCachePolicy = options.memoryCachePolicy,
                diskCachePolicy = options.diskCachePolicy,
                networkCachePolicy = options.networkCachePolicy,
            )
        }
    }
}
