/*
 * Carries an ImageRequest's outcome: bitmap or exception, and whether cache served it.
 */
package lib.common.shared.support.core.internal

import android.graphics.Bitmap

class ImageResult(
    val request: ImageRequest,
    val exception: Exception?,
    val fromCache: Boolean,
    val bitmap: Bitmap?
)
