/*
 * Carries a loaded drawable, whether it was sampled, and its data source.
 */
package lib.common.shared.support.core.internal

import android.graphics.drawable.Drawable
import coil.decode.DataSource

data class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource
) : FetchResult()
