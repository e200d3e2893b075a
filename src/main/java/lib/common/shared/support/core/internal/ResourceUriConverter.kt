package lib.common.shared.support.core.internal

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri

/**
 * Converts application resource identifiers (ints) to android.resource URIs.
 */
class ResourceUriConverter : DataMapper {

    override fun map(data: Any, options: ImageOptions): Any? {
        val context = options.context
        val resId = (data as Number).toInt()
        return try {
            // An unknown id makes getResourceEntryName throw NotFoundException, which becomes
            // null; its result serves only as this existence check.
            context.resources.getResourceEntryName(resId) ?: return null
            Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + resId)
        } catch (e: Resources.NotFoundException) {
            null
        }

    }
}
