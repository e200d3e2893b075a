/*
 * Stateless helpers, exposed to Java through JvmStatic, for routine UI work: starting the dialer
 * or app store, clipboard copying, keyboard show and hide, locking down EditText input, dp, px and
 * sp conversion, string reshaping, text highlighting and a timestamp age check. Each method works
 * only from its arguments and platform services, so calls may come in any order.
 */
package lib.common.shared.support.core.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import java.util.Locale
import kotlin.math.roundToInt
import androidx.core.content.ContextCompat

object ViewUtils {
    /**
     * Opens the dialer with the given number
     */
    @JvmStatic
    fun dialPhone(context: Context, phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + phoneNumber)

        // resolveActivity returns null when no installed app handles ACTION_DIAL, and skipping
        // startActivity then avoids an ActivityNotFoundException, so the call quietly does
        // nothing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun copyToClipboard(appContext: Context, label: String, text: String) {
        val clipboard =
            appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }

    @JvmStatic
    fun disableTextSelection(editText: EditText) {
        // The insertion callback for the cursor handle and the selection callback below are
        // identical. Each clears the menu and returns false from onCreateActionMode, which cancels
        // the action mode, so no cut, copy or paste bar appears.
        editText.customInsertionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.clear()
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }

        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.clear()
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }

        // Turning off long-click and selectability closes the remaining ways to start a selection,
        // so all four settings work together.
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
    }

    /**
     * This is used to apply filters on EditText
     */
    @JvmStatic
    fun applyInputFilters(editText: EditText, emogiBlockedString: String, maxLength: Int) {
        // Filters run in array order, so blocked text is dropped before LengthFilter caps the
        // total at maxLength characters.
        editText.filters = arrayOf<InputFilter>(
            object : InputFilter {
                override fun filter(
                    src: CharSequence?,
                    start: Int,
                    end: Int,
                    dst: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence? {
                    // Returning null keeps the incoming text and returning "" discards it, while
                    // empty input such as a deletion is always kept. The test asks whether the
                    // whole inserted chunk appears inside the blocked string; e.g. with "abc"
                    // blocked, typing "b" is dropped but pasting "bx" passes.
                    if (!TextUtils.isEmpty(src)) {
                        val blockCharacterSet = emogiBlockedString
                        if (blockCharacterSet.contains(src!!, ignoreCase = false)) {
                            return ""
                        }
                    }
                    return null
                }
            },
            InputFilter.LengthFilter(maxLength)
        )
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // Scales by xdpi, the physical horizontal dots per inch, over the 160 dpi baseline rather
        // than by the logical density; e.g. xdpi 320 turns 10 dp into 20 px, rounded to the
        // nearest pixel.
        val px = (dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
        return px
    }

    /**
     * Returns the file name with its extension, i.e. the part after the last "/"
     *
     * @param filePath
     */
    @JvmStatic
    fun getFileName(filePath: String): String {
        var fileName = filePath
        // Empty input is returned as is, and a path without "/" comes back whole; "a/b/c.txt"
        // gives "c.txt", while "dir/" gives an empty string.
        if (!TextUtils.isEmpty(filePath)) {
            fileName = if (filePath.contains("/")) filePath.substring(
                filePath.lastIndexOf("/") + 1
            ) else filePath
        }
        return fileName
    }

    /**
     * Reads the system resources, so the width is the device display in pixels, not tied to any
     * Context or window.
     */
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    /** The text with its first character upper-cased, e.g. "samsung" gives "Samsung". */
    @JvmStatic
    fun capitalize(text: String): String =
        if (text.isEmpty()) text else text.substring(0, 1).uppercase(Locale.ROOT) + text.substring(1)

    @JvmStatic
    fun toTitleCase(input: String): String {
        var input = input
        input = input.lowercase(Locale.ROOT).trim { it <= ' ' }
        // Input is lower-cased and trimmed first, then split on single spaces, so runs of spaces
        // yield empty words that are kept as extra spaces; e.g. " HELLO  world" gives "Hello
        // World".
        val words = input.split(Regex(" ")).toTypedArray()
        var sb = ""
        if (words.isNotEmpty()) {
            for (w in words) {
                if (w.isEmpty()) {
                    sb += " "
                    continue
                }
                sb += (w.substring(0, 1).uppercase(Locale.ROOT)
                        + w.substring(1)) + " "
            }
            return sb.trim { it <= ' ' }
        }
        return input
    }

    /**
     * To hide the keyboard
     *
     */
    @JvmStatic
    fun hideKeyboard(context: Activity) {
        try {
            val inputManager = context.applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            var currentFocusedView = context.currentFocus
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED; the token
            // comes from the focused view, and any exception is swallowed.
            inputManager.hideSoftInputFromWindow(
                currentFocusedView?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Returns whether at least [numberOfHours] hours have passed since [dateInMlSec]
     *
     * @param numberOfHours
     * @param dateInMlSec
     */
    @JvmStatic
    fun isExpired(numberOfHours: Int, dateInMlSec: Long): Boolean {
        val currentTimeInMlSec = System.currentTimeMillis()
        val timeDifferenceInMlSec = currentTimeInMlSec - dateInMlSec
        // The L suffix makes the product a Long, so large hour counts do not overflow Int; e.g. 2
        // hours is 7,200,000 ms. A future dateInMlSec gives a negative difference and so false for
        // any non-negative numberOfHours.
        return timeDifferenceInMlSec >= numberOfHours * 3600000L
    }

    /**
     * To open appropriate market
     *
     * @param context
     */
    @JvmStatic
    fun openPlayStore(context: Context) {
        try {
            // The https store page is tried first; only an ActivityNotFoundException leads to the
            // market: URI, and any other exception is just logged.
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            try {
                val uri = Uri.parse("market://details?id=com.example.app")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(goToMarket)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.d("Error", "openDefaultMarketStore: " + ex.message)
            }
            Log.d("Error", "openPlayStore: " + e.message)
        } catch (e: Exception) {
            Log.d("Error", "openPlayStore: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * A pixel size in sp (pixels over the scaled density), for setTextSize
     *
     * @param px - value in pixels
     * @param context - the system metrics are used when null
     */
    @JvmStatic
    fun pxToSp(px: Float, context: Context?): Float {
        // scaledDensity includes the user's font scale; e.g. density 2 with font scale 1.5 gives
        // 3, so 30 px becomes 10 sp.
        val metrics = context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics
        return px / metrics.scaledDensity
    }

    /**
     * Divides a pixel value by the scaled density, giving the value in sp
     *
     * @param sp - value in pixels for conversion
     * @param context
     * @return value in sp
     */
    @JvmStatic
    fun spToPx(sp: Int, context: Context): Float {
        val metrics = context.resources.displayMetrics
        // Same division as pxToSp, so both return equal results for equal inputs; e.g. 30 with
        // scaledDensity 3 gives 10.
        val value = sp / metrics.scaledDensity
        return value
    }

    /**
     * Colors the first occurrence of [subString] inside [msg]
     *
     * @param context
     * @param msg - the whole text
     * @param color
     * @param subString - the part of the text to highlight
     */
    @JvmStatic
    fun highlightText(context: Context, msg: String, color: Int, subString: String): SpannableString {
        val spannable = SpannableString(msg)
        if (!TextUtils.isEmpty(subString)) {
            if (msg.contains(subString)) {
                // color is a color resource id resolved through ContextCompat.getColor, not an
                // ARGB value, and only the first occurrence of subString is colored.
                val foreGroundColorSpan1 =
                    ForegroundColorSpan(ContextCompat.getColor(context, color))
                // SPAN_INCLUSIVE_INCLUSIVE lets text later inserted at either edge of the match
                // take the same styling.
                spannable.setSpan(
                    foreGroundColorSpan1,
                    msg.indexOf(subString),
                    msg.indexOf(subString) + subString.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                if (msg.contains(subString) && msg.indexOf(subString) < msg.indexOf(
                        subString
                    ) + subString.length
                ) {
                    spannable.setSpan(
                        RelativeSizeSpan(1f), msg.indexOf(subString),
                        msg.indexOf(subString) + subString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
        return spannable
    }

    @JvmStatic
    fun showKeyboard(context: FragmentActivity) {
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT marks the request as not explicitly made by the user; the focused view
            // may be null, and any exception is swallowed.
            imm.showSoftInput(context.currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } catch (ignored: java.lang.Exception) {
        }
    }
}
