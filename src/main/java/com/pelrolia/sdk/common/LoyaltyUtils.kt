package com.pelrolia.sdk.common

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import com.bumptech.glide.Glide
import com.pelrolia.sdk.databinding.LoyaltyRewardPointViewBinding
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener

object LoyaltyUtils {

    /** Loads url into the image; the placeholder shows while loading and when the url is empty or fails. */
    fun loadImages(imageView: ImageView, url: String?, placeholder: Int) {
        Glide.with(imageView.context).load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    /** Lets the loyalty screens draw behind a transparent status bar. */
    fun enableFullScreen(activity: Activity) {
        val window = activity.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun copyToClipBoard(text: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("coupon", text))
    }

    /**
     * Shows the balance one digit per box, e.g. 120 as "1 | 2 | 0"; the divider after the last
     * digit is hidden.
     */
    fun setLoyaltyPoints(layout: LinearLayout, points: Int) {
        layout.removeAllViews()
        val digits = points.toString()
        for (i in digits.indices) {
            val item = LoyaltyRewardPointViewBinding.inflate(LayoutInflater.from(layout.context), layout, false)
            item.tvPoint.text = digits[i].toString()
            item.viewVerticalLine.visibility = if (i == digits.length - 1) View.GONE else View.VISIBLE
            layout.addView(item.root)
        }
    }

    /**
     * "text1 text2" where text2 is underlined, drawn in color and, when tapped, calls the
     * listener's positive action. The text view needs a LinkMovementMethod.
     */
    fun getUnderLineClickableSpannable(text1: String, text2: String, color: Int, listener: LoyaltyCommonListener): SpannableString {
        val spannable = SpannableString("$text1 $text2")
        val start = text1.length + 1
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.positiveAction()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = true
            }
        }, start, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
