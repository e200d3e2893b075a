/*
 * Builds the image cache file by joining the fixed relative name image_cache to a parent
 * directory, after measuring the name's root prefix so that only a relative name is joined.
 */
package lib.common.shared.support.core.internal

import java.io.File

open class ImageCacheLocator : BaseCache() {
    companion object {
        @JvmStatic
        fun resolveImageCacheFile(parent: File): File {
            val child = File("image_cache")
            val pathChild = child.path
            // Length of the root prefix of the child path; 0 means it is relative
            val separatorIndex = pathChild.indexOf(File.separatorChar, 0, false)
            val offset: Int
            if (separatorIndex == 0) {
                // A leading double separator makes the prefix run through the next two separators,
                // as in a network share path.
                offset = if (pathChild.length > 1 && pathChild[1] == File.separatorChar) {
                    val next = pathChild.indexOf(File.separatorChar, 2, false)
                    if (next >= 0) {
                        val nextNext = pathChild.indexOf(File.separatorChar, next + 1, false)
                        if (nextNext >= 0) {
                            nextNext + 1
                        } else {
                            pathChild.length
                        }
                    } else {
                        1
                    }
                } else {
                    1
                }
            } else {
                offset = when {
                    // A separator that comes right after a colon counts as part of a drive prefix.
                    separatorIndex > 0 && pathChild[separatorIndex - 1] == ':' -> separatorIndex + 1
                    separatorIndex == -1 && pathChild.endsWith(':') -> pathChild.length
                    else -> 0
                }
            }
            if (offset <= 0) {
                val pathParent = parent.toString()
                // Adds a separator only when the parent lacks one: parent /data gives
                // /data/image_cache, parent / gives /image_cache, and an empty parent gives
                // image_cache.
                val resolved = if (pathParent.isEmpty() || pathParent.endsWith(File.separatorChar)) {
                    File(pathParent + child)
                } else {
                    File(pathParent + File.separatorChar + child)
                }
                return resolved
            }
            return child
        }
    }
}
