package com.app.ridertrackinglibrary.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View

import com.app.ridertrackinglibrary.R

import androidx.core.content.ContextCompat

object SpannableTextUtil {


    /**
     * Generates a spannable string that includes the provided [text] with a forward icon.
     *
     * @param context The context used for accessing resources like drawables.
     * @param text The original string to display.
     * @return A [Spannable] that contains the original text followed by a forward icon.
     */
    fun generateSpannableWithForwardIcon(context: Context, text: String): Spannable {
        // Two trailing spaces are appended. The icon replaces the second one, at index text.length
        // + 1, so one plain space stays between the text and the icon.
        val spannable = SpannableString("$text  ")

        // In RTL layouts a mirrored drawable is picked instead, so the arrow still points toward
        // the reading direction.
        val isRTL = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        val iconRes = if (isRTL) R.drawable.ic_forward_rtl else R.drawable.ic_forward

        // mutate() keeps the layoutDirection and bounds changes below on this instance, not on
        // other users of the same drawable.
        val drawable = ContextCompat.getDrawable(context, iconRes)?.mutate()

        // Pinning the drawable to LTR stops it from mirroring itself again, since the RTL variant
        // was already chosen above.
        drawable?.layoutDirection = View.LAYOUT_DIRECTION_LTR

        // An ImageSpan needs bounds. Without them the drawable has zero size and draws nothing.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        val imageSpan = drawable?.let { ImageSpan(it, DynamicDrawableSpan.ALIGN_CENTER) }

        // If the drawable could not be loaded, imageSpan is null and is still passed to setSpan.
        spannable.setSpan(imageSpan, text.length + 1, text.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }


    /**
     * Builds a spannable string in which the first occurrence of [targetText] is styled.
     *
     * @param context The context used for resource resolution.
     * @param fullText The full text to display.
     * @param targetText The substring within fullText to modify.
     * @param textStyle Optional style to apply to the targetText (e.g., Typeface.BOLD).
     * @param textColor Optional color resource ID to apply to the targetText.
     */
    fun getSpannableText(
        context: Context,
        fullText: String,
        targetText: String,
        textStyle: Int = Typeface.NORMAL,
        textColor: Int? = null
    ): SpannableString {
        val spannableString = SpannableString(fullText)

        // Find the start and end indices of the targetText within fullText
        val startIndex = fullText.indexOf(targetText)
        // When targetText is not found, startIndex is -1, so endIndex is invalid. The check below
        // skips all styling in that case.
        val endIndex = startIndex + targetText.length

        // Only the first match is styled; later occurrences of targetText are left plain.
        if (startIndex >= 0) {
            spannableString.setSpan(
                StyleSpan(textStyle),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // textColor is a color resource id, not a color value, so it is resolved through
            // resources before use.
            textColor?.let {
                val color = ContextCompat.getColor(context, textColor)
                val colorSpan = ForegroundColorSpan(color)
                spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
}
