/*
 * Builds image cache keys from a Uri's text and splits android.resource entries by night mode.
 */
package lib.common.shared.support.core.internal

import android.content.res.Configuration
import android.net.Uri

internal class UriCacheKeyFactory : CacheKeyFactory {
  override fun createCacheKey(
    data: Any,
    options: ImageOptions
  ) = if ((data as Uri).scheme == "android.resource") {
        // Night mode yes appends "-32" and no appends "-16", so day and night resources are cached
        // separately.
        data.toString() + '-' + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    } else {
        data.toString()
    }
}
