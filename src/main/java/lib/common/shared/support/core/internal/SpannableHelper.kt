/*
 * Colours the first match of a value inside a text with a foreground span; with no value, or no
 * match, the text comes back plain.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object SpannableHelper {

    /** [text] with the first occurrence of [value] in the colour [colorId]. */
    @JvmStatic
    fun styleText(context: Context, text: String, @ColorRes colorId: Int, value: String?): SpannableString {
        val string = SpannableString(text)
        // A null or empty value gives -1, so value!! below runs only for a non-empty value; for
        // example "Pay 5 now" with "5" colours 4 to 5.
        val start = if (value.isNullOrEmpty()) -1 else text.indexOf(value)
        if (start >= 0) {
            string.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(AppResources.getInstance(context).context, colorId)),
                start, start + value!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return string
    }
}
