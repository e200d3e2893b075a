package lib.common.shared.support.core.internal

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * defaultOptions is a single shared instance exposed as a static field for Java callers.
 */
object DrawableUtils {
    @JvmField
    val defaultOptions = ImageOptions(0)

    // For AUTOMATIC precision, an inexact size is accepted when no size was set explicitly and the
    // default resolver is used, or when the target and the size resolver share the same ImageView.
    @JvmStatic
    fun ImageRequest.isSizeResolved(): Boolean {
        return when (precision) {
            Precision.EXACT -> false
            Precision.INEXACT -> true
            Precision.AUTOMATIC -> {
                defined.size == null && sizeResolver is DefaultSizeResolver ||
                    target is ViewTarget<*> &&
                    sizeResolver is coil.size.b &&
                    target.view is ImageView &&
                    target.view === sizeResolver.view
            }
        }
    }

    @JvmStatic
    fun ImageRequest.resolveDrawable(
        cached: Drawable?,
        @DrawableRes drawableResId: Int?,
        fallback: Drawable?
    ): Drawable? {
        // A cached drawable always wins. A resource ID of 0 yields null rather than the fallback.
        // A non-zero ID that fails to load throws instead of falling back.
        return cached ?: when {
            drawableResId != null -> {
                if (drawableResId != 0) {
                    context.getDrawableCompat(drawableResId)
                        ?: error("Invalid resource ID: $drawableResId")
                } else {
                    null
                }
            }
            else -> fallback
        }
    }
}
