package lib.common.shared.support.core.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.size.pxOrElse
import com.sydevan.gms.util.PlayServiceType
import com.kfc.qatar.R
import com.sydevan.me.data.preference.PrefManager
import androidx.lifecycle.LifecycleOwner
import kotlin.math.roundToInt

/**
 * Instances are told apart only by kind; kind 2 is the shared null-data marker, any other kind
 * prints the default object string.
 */
class ImageRequestUtils(@JvmField val kind: Int) {

    override fun toString(): String {
        return when (kind) {
            2 -> "coil.request.NullRequestData"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var defaultInstance: ImageRequestUtils? = null

        @JvmField
        val nullRequestData = ImageRequestUtils(2)

        @JvmStatic
        fun isHuaweiPlayService(): Boolean {
            return DeviceInfo.playServiceType == PlayServiceType.HUAWEI_PLAY_SERVICE
        }

        /** Whether the config hides the social sign-in row of the onboarding screens. */
        @JvmStatic
        fun isSocialLoginHidden(): Boolean {
            return PrefManager.getInstance().preferences.getBoolean("HIDE_SOCIAL_LOGIN", false)
        }

        @JvmStatic
        fun View.setViewLifecycleOwner(owner: LifecycleOwner?) {
            setTag(R.id.view_tree_lifecycle_owner, owner)
        }

        /**
         * Converts this drawable into a bitmap with the given config, scaled to the requested size.
         * An existing bitmap is returned as is when its config already matches and either
         * [allowRgb565] is set or no scaling is needed.
         */
        @JvmStatic
        fun Drawable.toBitmap(
            config: Bitmap.Config?,
            size: Size,
            scale: Scale,
            allowRgb565: Boolean
        ): Bitmap {
            if (this is BitmapDrawable) {
                val bitmap = this.bitmap
                // A HARDWARE or null config is treated as ARGB_8888, so a hardware bitmap never
                // matches and is always redrawn.
                if (bitmap.config == (if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888)) {
                    // When RGB 565 is allowed, a matching bitmap is reused without checking its
                    // size.
                    if (allowRgb565) return bitmap
                    // A DEFAULT size targets the bitmap's own dimensions, so the multiplier
                    // depends only on the scale rule.
                    val multiplier = DecodeUtils.computeSizeMultiplier(bitmap.width, bitmap.height, if (size == Size.ORIGINAL) bitmap.width else toPx(size.width, scale), if (size == Size.ORIGINAL) bitmap.height else toPx(size.height, scale), scale)
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }

            // Mutated so that the temporary setBounds below does not leak into other drawables
            // sharing the same constant state.
            val drawable = mutate()

            // Create a bitmap with an appropriate size.
            val originalWidth = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
            // Drawables without an intrinsic size report -1; 512 is used so that createBitmap
            // never receives a zero or negative dimension.
            val safeWidth = if (originalWidth > 0) originalWidth else 512
            val originalHeight = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight
            val safeHeight = if (originalHeight > 0) originalHeight else 512
            val multiplier = DecodeUtils.computeSizeMultiplier(safeWidth, safeHeight, if (size == Size.ORIGINAL) safeWidth else toPx(size.width, scale), if (size == Size.ORIGINAL) safeHeight else toPx(size.height, scale), scale)
            val safeConfig = if (config != null && config != Bitmap.Config.HARDWARE) {
                config
            } else {
                Bitmap.Config.ARGB_8888
            }
            // Example: multiplier 0.5 on a 512x300 source gives a 256x150 bitmap.
            val bitmapWidth = (multiplier * safeWidth).roundToInt()
            val bitmapHeight = (multiplier * safeHeight).roundToInt()
            val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, safeConfig)

            // Draw the drawable onto the bitmap.
            val left = drawable.bounds.left
            val top = drawable.bounds.top
            val right = drawable.bounds.right
            val bottom = drawable.bounds.bottom
            // The bounds are saved first and restored after drawing, so callers still see their
            // original layout bounds.
            drawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
            drawable.draw(Canvas(bitmap))
            drawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        /** A pixel size as is; an undefined one never limits: the smallest int to fill, the largest to fit. */
        private fun toPx(dimension: Dimension, scale: Scale): Int =
            dimension.pxOrElse { if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE }
    }
}

/** Which vendor's services this device has; the app's map and location code use Google's. */
object DeviceInfo {
    @JvmField
    var playServiceType = PlayServiceType.GOOGLE_PLAY_SERVICE
}
