/*
 * Does two separate jobs, and which one works depends on the public constructor that built the
 * instance. It listens for cart validation responses, and it builds Coil image Options with
 * error-result helpers. Both constructors pass into the private one, which stores three untyped
 * values that each method casts to the type it needs. The engine constructor stores a new
 * FeatureFlags and a RequestConfig, which buildRequest reads. The cart constructor stores a
 * CartController, the item list and a LiveData, which success reads. Calling a method on an
 * instance built the other way throws ClassCastException.
 */
package lib.common.shared.support.core.internal

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.request.CachePolicy
import coil.request.NullRequestDataException
import coil.request.Options
import coil.size.Scale
import coil.size.Size
import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.cartModel.CartValidationResModel
import androidx.lifecycle.MutableLiveData
import coil.request.ImageRequest
import coil.target.ViewTarget

class CartValidationListener private constructor(
    cartController: Any,
    cartItems: Any,
    resultLiveData: Any
) : ResponseListener<CartValidationResModel> {

    val featureFlags = cartController
    val requestConfig = resultLiveData
    val imageEngine = cartItems

    constructor(engine: coil.a, config: RequestConfig) : this(FeatureFlags(), engine, config)

    constructor(
        cartController: CartController,
        cartItems: List<*>,
        resultLiveData: MutableLiveData<*>
    ) : this(cartController as Any, cartItems as Any, resultLiveData as Any)

    fun buildRequest(request: ImageRequest, size: Size): Options {
        // ARGB_8888 is forced when request.l is non-empty and g_3 is not in
        // SizeUtils.supportedConfigs, when isConfigAllowed rejects g_3, or when allowHardware is
        // false. For example, with allowHardware false even a supported non-hardware g_3 becomes
        // ARGB_8888.
        val bitmapConfig =
            if (!(request.l.isEmpty() || request.g_3 in SizeUtils.supportedConfigs) || !isConfigAllowed(
                    request,
                    request.g_3
                ) || !(featureFlags as FeatureFlags).allowHardware
            ) {
                Bitmap.Config.ARGB_8888
            } else {
                request.g_3
            }

        val useDiskCache = (requestConfig as RequestConfig).isOnline
        // When isOnline is false, disk caching is DISABLED whatever policy the request carries.
        val diskCachePolicy = if (useDiskCache) request.v else CachePolicy.DISABLED

        val allowRgb565 = request.r && request.l.isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8

        // For example, a size whose width is SizeDimension.Original resolves to Scale.FIT;
        // request.C applies only when both sides are set.
        val isPreciseSize = size.width != SizeDimension.Original && size.height != SizeDimension.Original
        val sizeResolver = when {
            isPreciseSize -> request.C
            else -> Scale.FIT
        }
        return Options(
            request.a_4,
            bitmapConfig,
            request.h,
            size,
            sizeResolver,
            DrawableUtils.allowInexactSize(request),
            allowRgb565,
            request.s,
            request.f,
            request.n,
            request.o,
            request.D,
            request.t_3,
            request.u,
            diskCachePolicy
        )
    }

    companion object {

        @JvmStatic
        fun isConfigAllowed(request: ImageRequest, config: Bitmap.Config?): Boolean {
            // Only HARDWARE can be rejected. It fails when request.q is false, or when a
            // ViewTarget's view is attached to a window that is not hardware accelerated; a
            // detached view passes.
            if (config == Bitmap.Config.HARDWARE) {
                if (!request.q) {
                    return false
                }

                val target = request.c_3
                if (target is ViewTarget<*>) {
                    val view = target.i()
                    if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun createErrorResult(request: ImageRequest, e: Throwable): ErrorResult {
            val defaultTarget = request.M

            // A NullRequestDataException first tries the K/J drawable and falls back to the I/H
            // one. Other errors go straight to I/H, and the drawable may still end up null.
            val drawable: Drawable? = when (e) {
                is NullRequestDataException -> DrawableUtils.resolveDrawable(
                    request,
                    request.K,
                    request.J,
                    defaultTarget.l
                )
                    ?: DrawableUtils.resolveDrawable(
                        request, request.I,
                        request.H,
                        defaultTarget.k
                    )

                else -> DrawableUtils.resolveDrawable(request, request.I, request.H, defaultTarget.k)
            }

            return ErrorResult(
                drawable,
                request,
                e
            )
        }
    }
    override fun success(result: Result<CartValidationResModel>?) {
        // The preferences and the controller are updated only on a successful result with data.
        // The result itself, even null or failed, is always posted to the LiveData, and setValue
        // must run on the main thread.
        if (result?.isSuccessful() == true && result.data != null) {
            val controller = (featureFlags as CartController)
            controller.dataSource.preferences.setCartUpdatedAt((result.data as CartValidationResModel).cartUpdatedAt)
            controller.onCartValidated(result.data as CartValidationResModel, imageEngine as List<*>)
        }

        (requestConfig as MutableLiveData<Result<*>>).setValue(result)

    }
}
