/*
 * Binds progressive coupons into fixed-width rows, each showing how far the cart subtotal is from
 * the coupon's minimum, a status line, an apply or remove button and an image. Items come from the
 * ListAdapter's current list, diffed by ProgressiveCouponDiffCallback. Each bind first resets the
 * icons and the status color, then picks one of two states. Below the minimum, the button is
 * hidden and a bold red amount still to add is shown. At or above it, the button appears and the
 * status follows the coupon's selected and valid flags. Clicks go to CouponClickListener with the
 * position read at click time.
 */
package lib.common.shared.support.core.internal

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.App
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.CustomTypefaceSpan
import com.sydevan.me.util.GlideWrapper
import com.kfc.qatar.R
import androidx.core.content.res.ResourcesCompat

/**
 * itemWidth is the width each row is scaled from, and listener receives the button and arrow
 * clicks.
 */
class CouponListAdapter(

    val itemWidth: Int,
    val listener: CouponClickListener

) : ListAdapter<ProgressiveCoupon, RecyclerView.ViewHolder>(ProgressiveCouponDiffCallback()) {

    /**
     * The callbacks that take a position get the adapter position current when the click happens,
     * together with the item at that position.
     */
    interface CouponClickListener {
        fun onCouponApply(position: Int, coupon: ProgressiveCoupon, fromAction: String)
        fun onCouponSelected(coupon: ProgressiveCoupon)
        fun onCouponClick(position: Int, coupon: ProgressiveCoupon)
    }

    inner class CouponViewHolder(val binding: ProgressiveCouponBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProgressiveCouponBinding.inflate(inflater, parent, false)
        return CouponViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CouponViewHolder
        holder.itemView.requestLayout()
        // Rows are 90% of itemWidth, truncated: an itemWidth of 1000 gives 900, and 1005 gives
        // 904.
        holder.itemView.layoutParams.width = (itemWidth * 0.9).toInt()
        val coupon = currentList[position]
        holder.binding.apply {

            couponName.text = coupon.ruleName

            // Recycled holders keep the last coupon's visibility, so the arrow and tick are reset
            // here and each state below only turns on what it needs.
            nextIconView.isInvisible = true
            tickIconView.isGone = true
            // Default text color
            couponStatusView.setTextColor(
                ContextCompat.getColor(
                    AppResources.getInstance(couponStatusView.context).context,
                    R.color.c_393f52
                )
            )

            // This is a val assigned exactly once in every branch below, so adding a branch that
            // does not set it will not compile.
            val couponStatus: CharSequence

            val cartTotal = coupon.cartSubTotalAmount.toDouble()
            val minOrder = coupon.minCartAmount.toDouble()

            // The amounts are compared as doubles, so a subtotal equal to the minimum counts as
            // reached and takes the second branch.
            if (cartTotal < minOrder) {
                // STATE 1: User hasn't reached minimum order value yet
                nextIconView.isGone = false
                applyButtonView.isGone = true // Hide button here

                val prefix =
                    AppResources.getInstance(applyButtonView.context).getString(R.string.s_progressive_add_item_worth)
                val color = ContextCompat.getColor(
                    AppResources.getInstance(App.getAppContext()).context,
                    R.color.red
                )
                // This is the remaining amount: a minimum of 50 and a subtotal of 35 give 15 in
                // TextFormatUtils' decimal format.
                val worth = TextFormatUtils.formatDecimal((coupon.minCartAmount - cartTotal).toDouble())
                val rawStoreId = HomeDataRepository.getStoreId()
                val formatted = String.format(prefix, worth, rawStoreId)
                // The span range is found by searching the formatted text for the two values
                // joined by one space. If the string resource places or formats them differently,
                // indexOf returns -1 and the text stays unstyled.
                val highlightText = "$worth $rawStoreId"
                val spannable = SpannableString(formatted)
                couponStatus = spannable
                val start = formatted.indexOf(highlightText)
                if (start != -1) {
                    val end = start + highlightText.length

                    // Bold Font
                    ResourcesCompat.getFont(App.getAppContext(), R.font.rubik_bold)
                        ?.let { spannable.setSpan(CustomTypefaceSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    // Size
                    spannable.setSpan(
                        RelativeSizeSpan(1f),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Color

                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                }
            } else {
                // STATE 2: User reached minimum order value
                applyButtonView.isGone = false

                // isValidOffer is compared to true, so a null value is shown as not applied, in
                // the error color.
                if (coupon.isSelected) {
                    // Coupon is selected in cart state
                    if (coupon.isValidOffer == true) {
                        // Success: Applied
                        tickIconView.isVisible = true
                        couponStatusView.setTextColor(
                            ContextCompat.getColor(
                                AppResources.getInstance(couponStatusView.context).context,
                                R.color.cart_coupon_apply
                            )
                        )
                        couponStatus = AppResources.getInstance(couponStatusView.context)
                            .getString(R.string.offer_applied)
                    } else {
                        // Error: not applied
                        tickIconView.isGone = true
                        couponStatusView.setTextColor(
                            ContextCompat.getColor(
                                AppResources.getInstance(couponStatusView.context).context,
                                R.color.error
                            )
                        )
                        couponStatus = AppResources.getInstance(couponStatusView.context)
                            .getString(R.string.offer_not_applied)

                    }
                } else {
                    // Selectable but not applied yet
                    couponStatus = ""
                }
            }
            // Final UI Assignments
            couponStatusView.text = couponStatus

            // Unselected coupons keep shimmering and offer the apply text, while selected ones
            // stop shimmering and offer remove. This button text is what the click handler passes
            // on as fromAction.
            if (!coupon.isSelected) {
                shimmerLayoutView.startShimmer()
                applyButtonView.text =
                    AppResources.getInstance(applyButtonView.context).getString(R.string.apply)
            } else {
                shimmerLayoutView.stopShimmer()
                applyButtonView.text =
                    AppResources.getInstance(applyButtonView.context).getString(R.string.remove)
            }

            // Style Apply Button
            if (coupon.isSelected) {
                applyButtonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            } else {
                applyButtonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
            }
            applyButtonView.isSelected = coupon.isSelected

            // Progress Indicator
            progressiveIndicator.max = coupon.minCartAmount.toInt()
            progressiveIndicator.progress = 0
            val currentAmount = coupon.cartSubTotalAmount.toFloat()
            // The bar's max is the minimum truncated to an Int, and the subtotal is clamped to it.
            // A minimum of 50.75 and a subtotal of 35.9 give 35 of 50, while a subtotal of 60
            // fills the bar at 50.
            if (currentAmount >= progressiveIndicator.max) {
                progressiveIndicator.setProgress(progressiveIndicator.max, false)
            } else {
                progressiveIndicator.setProgress(currentAmount.toInt(), false)
            }

            // Image Logic
            if (!TextFormatUtils.isEmpty(coupon.freeItemIcon)) {
                // When freeItemIcon is non-empty, it is treated as a path appended to
                // PrefManager's image base URL and drawn circle-cropped in freeImageView, which
                // takes itemImageView's place.
                freeImageView.isVisible = true
                itemImageView.isGone = true
                coupon.freeItemIcon?.let {
                    GlideWrapper.Builder().apply {
                        source = it
                        url = "${PrefManager.getInstance().imageBaseUrl}$it"
                        placeholder = ContextCompat.getDrawable(AppResources.getInstance(App.getAppContext()).context, R.drawable.placeholder_bg)
                        fallbackDrawable = ContextCompat.getDrawable(AppResources.getInstance(App.getAppContext()).context, R.drawable.placeholder_bg)
                        circleCrop = true
                        scaleType = 1
                    }.into(freeImageView)
                }
            } else {
                // Without a free item icon, iconUrl is loaded as a full URL without cropping, and
                // nothing is loaded into itemImageView when it is null.
                freeImageView.isGone = true
                itemImageView.isVisible = true
                coupon.iconUrl?.let {
                    GlideWrapper.Builder().apply {
                        source = it
                        url = it
                        placeholder = ContextCompat.getDrawable(AppResources.getInstance(App.getAppContext()).context, R.drawable.placeholder_bg)
                        fallbackDrawable = ContextCompat.getDrawable(AppResources.getInstance(App.getAppContext()).context, R.drawable.placeholder_bg)
                        circleCrop = false
                    }.into(itemImageView)
                }
            }

            // Listeners
            applyButtonView.setOnClickListener {
                // The position is read when the click happens, not captured at bind, so the
                // callback gets the row's current item after list changes. NO_POSITION, as for a
                // row being removed, is ignored. Each bind replaces the listeners set on the
                // recycled view.
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onCouponApply(adapterPosition, getItem(adapterPosition), holder.binding.applyButtonView.text.toString())
            }
            // The arrow is visible only while the cart is below the minimum, and its click reports
            // the coupon through onCouponClick.
            nextIconView.setOnClickListener {
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener.onCouponClick(adapterPosition, getItem(adapterPosition))
            }

        }

    }

}
