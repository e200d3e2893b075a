package com.app.ridertrackinglibrary.utils.extensions

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes

import coil.ImageLoader
import coil.decode.ImageDecoderDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale

import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.RiderAppConstants
import com.app.ridertrackinglibrary.utils.RiderAppConstants.MAP_GOOGLE
import com.app.ridertrackinglibrary.utils.RiderAppConstants.MAP_HUAWEI

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.BitmapDescriptorFactory as HuaweiBitmapDescriptorFactory

import kotlinx.coroutines.withContext

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import androidx.core.content.ContextCompat

/**
 * Retrieves the English locale from the current application configuration.
 * This method creates a new configuration based on the current context's configuration,
 * sets the locale to English, and returns the corresponding resources.
 *
 * @return Resources configured with the English locale.
 */
fun Context.getEnglishLocale(): Resources {
    // Get the current configuration from the current Resources of the application

    val config = Configuration(
        resources.configuration
    )

    // Set the locale of the new configuration to English
    config.setLocale(Locale.ENGLISH)

    // Create a new configuration context with the new configuration and return the resources
    return createConfigurationContext(config).resources
}

/**
 * Converts a string to a corresponding number based on its alphanumeric value.
 *
 * @param count The divisor used for modulo operation.
 */
fun String.alphanumericToNumber(count: Int = 4): Int {
    // Sums the character codes, takes the remainder by count and adds 1, giving a value from 1 to
    // count. For example, "ab" is 97 + 98 = 195, 195 % 4 = 3, so the result is 4. count must not
    // be zero.
    return this.sumOf { it.code } % count + 1
}

/**
 * Parses the string as a Double, returning [defaultValue] if it is not a valid number.
 */
fun String.toSafeDouble(defaultValue: Double = 0.0): Double {
    return this.toDoubleOrNull() ?: defaultValue
}

/**
 * Converts a vector drawable resource to a BitmapDescriptor for use on a map.
 *
 * @param mapType Either [MAP_GOOGLE] or [MAP_HUAWEI].
 * @param vectorResId The resource ID of the vector drawable.
 * @param T Google Map or Huawei Map
 * @return The BitmapDescriptor representation of the vector drawable.
 */
suspend fun <T> Context.bitmapDescriptorFromVector(mapType: String, vectorResId: Int): T? {
    // All work runs on Dispatchers.Default, the shared background pool.
    return withContext(Dispatchers.Default) {
        var bitmapDescriptor: Any? = null

        val vectorDrawable = ContextCompat.getDrawable(this@bitmapDescriptorFromVector, vectorResId)
        vectorDrawable?.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
        // If the drawable is missing, this requests a 0×0 bitmap, and Bitmap.createBitmap throws
        // for a zero width or height.
        val bitmap = Bitmap.createBitmap(
            vectorDrawable?.intrinsicWidth ?: 0,
            vectorDrawable?.intrinsicHeight ?: 0,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable?.draw(canvas)
        // Any mapType other than MAP_GOOGLE or MAP_HUAWEI leaves the descriptor null, so the
        // function returns null.
        if (mapType == MAP_GOOGLE) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        } else if (mapType == MAP_HUAWEI) {
            bitmapDescriptor = HuaweiBitmapDescriptorFactory.fromBitmap(bitmap)
        }
        // The safe cast returns null when T does not match the descriptor type. Because of type
        // erasure, though, a wrong T can still slip through here and fail later at the caller.
        @Suppress("UNCHECKED_CAST")
        return@withContext bitmapDescriptor as? T
    }

}


/**
 * Formats this format string with the provided arguments in the US locale.
 *
 * @param args The arguments for the format string.
 * @return The formatted string.
 */
fun String.formatWithLocale(vararg args: Any?): String {
    // A fixed US locale keeps the decimal separator as "." whatever the device language.
    return String.format(Locale.US, this, *args)
}

/**
 * Performs a fade-in followed by a fade-out animation on this view.
 */
fun View.fadeInAndOut() {
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
        // 500 ms fade-in.
        duration = RiderAppConstants.TimerDelaysInMilli.SEC_1 / 2
    }

    val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
        // The 2000 ms delay counts from this start call, while the fade-in lasts only 500 ms, so
        // the view stays fully visible for about 1.5 s before fading out.
        startDelay = RiderAppConstants.TimerDelaysInMilli.SEC_2 // Delay before fade-out starts
        duration = RiderAppConstants.TimerDelaysInMilli.SEC_1 / 2
    }

    fadeIn.start()
    fadeOut.start()
}

/**
 * Rounds a float value to one decimal place and returns it as a string.
 */
fun Float.roundToOneDecimal(): String {
    // This uses the default locale, so some locales produce a comma, for example "4,5", unlike
    // formatWithLocale.
    return "%.1f".format(this)
}

/**
 * Shows a toast message for a short duration.
 *
 * @param message The message to be displayed in the toast.
 */
fun Context.showToast(message:String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
fun Context.showToastAtTop(message: String) {
    val toast = Toast.makeText(this, message,Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.TOP, 0, 0)
    toast.show()
}
/**
 * Shows a toast message for a long duration.
 *
 * @param message The message to be displayed in the toast.
 */
fun Context.showLongToast(message:String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.openCallDialer(phoneNo:String){
    val dialIntent = Intent(Intent.ACTION_DIAL).apply {
        // The number is placed directly after "tel:".
        data = Uri.parse("tel:$phoneNo")
    }

    // If no app can handle ACTION_DIAL, a toast is shown instead of starting the activity. On
    // Android 11 and later, the package-visibility rules affect what this lookup can see.
    if (dialIntent.resolveActivity(packageManager) != null) {
        startActivity(dialIntent)
    } else {
        showToast(getString(R.string.no_dialer_app_found))
    }
}

fun View.setVisibility(value: Boolean) {
    this.visibility = if (value) View.VISIBLE else View.GONE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone(){
    visibility = View.GONE
}

fun View.setInVisible() {
    visibility = View.INVISIBLE
}

fun TextView.setTextColorRes(context: Context, @ColorRes id: Int){
    setTextColor(ContextCompat.getColor(context, id))
}

/**
 * Sets the scale type for this ImageView and applies custom margins based on the provided resource IDs.
 *
 * @param topMarginResId The resource ID for the top margin dimension.
 * @param bottomMarginResId The resource ID for the bottom margin dimension.
 * @param scaleType The scale type to set for the ImageView.
 */
fun ImageView.setCustomImageViewProperties(
    topMarginResId: Int,
    bottomMarginResId: Int,
    scaleType: ImageView.ScaleType
) {
    this.scaleType = scaleType
    val topMargin = resources.getDimensionPixelSize(topMarginResId)
    val bottomMargin = resources.getDimensionPixelSize(bottomMarginResId)
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        this.topMargin = topMargin
        this.bottomMargin = bottomMargin
    }.also { layoutParams = it }
}

/**
 * Extension function to handle text changes in an EditText.
 * This function adds a TextWatcher to the EditText to listen for text changes.
 *
 * @param listener A lambda function to handle the text changes.
 */
fun EditText.onTextChanged(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {

        // This method is called to notify you that the characters within the text are about to be replaced with new ones.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No action needed before the text changes
        }

        // This method is called to notify you that the characters within the text have changed.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Pass the changed text to the listener
            listener(s.toString())
        }

        // This method is called after the text has changed.
        override fun afterTextChanged(s: Editable?) {
            // No action needed after the text changes
        }
    })
}

/**
 * Loads an image into this ImageView using the Coil library.
 *
 * @param resId The resource id of the image to load.
 * @param url The url of the image to load when no resource id is loaded.
 * @param placeholderRes The resource id of the placeholder image to show while loading.
 * @param error The resource id of the error image to show if loading fails.
 */
fun ImageView.loadImage(
    resId: Int? = null,
    url: String? = null,
    placeholderRes: Int? = null,
    error: Int? = null,
    isGif:Boolean = false,
    scale:Scale = Scale.FIT, // Default to FIT
    setTag:Boolean = true,
) {
    val imageView = this
    // A new ImageLoader is built on each call, so loaders are not shared between calls.
    val imageLoader = ImageLoader.Builder(imageView.context)

    imageLoader.components {
        // The GIF decoder is added only when asked for; without it, animated images are not
        // decoded as animations.
        if (isGif == true) {
            add(ImageDecoderDecoder.Factory())
        }
    }

    val loader = imageLoader.build()
    when {
        // The tag works as a guard against duplicate loads: the same resId or url as the stored
        // tag is skipped. If setTag is false, the tag never changes, so repeated calls load again.
        // A resId takes priority over a url.
        resId != null && imageView.tag != resId -> {
            if (setTag) {
                imageView.tag = resId
            }
            val request = ImageRequest.Builder(imageView.context)
                .data(resId)
                .target(imageView)
                .apply {
                    placeholderRes?.let { placeholder(it) }
                    error?.let { error(it) }
                }
                .scale(scale)
                .crossfade(100)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()

            loader.enqueue(request)
        }
        // Reached only when resId is null or already matches the tag. If both are null, or both
        // match, nothing is loaded.
        url != null && imageView.tag != url -> {
            if (setTag) {
                imageView.tag = url
            }
            val request = ImageRequest.Builder(imageView.context)
                .data(url)
                .target(imageView)
                .apply {
                    placeholderRes?.let { placeholder(it) }
                    error?.let { error(it) }
                }
                .scale(scale)
                .crossfade(100)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()

            loader.enqueue(request)

        }
    }
}
