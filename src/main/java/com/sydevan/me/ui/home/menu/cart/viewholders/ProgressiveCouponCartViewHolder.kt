/*
 * A cart-list row that shows a list of coupon tiers scrolling sideways. The constructor sizes one
 * CouponListAdapter from the display width, and init attaches it with a horizontal
 * LinearLayoutManager. Each bindCoupons call then updates the header and hands a new promo list to
 * that same adapter.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCouponCartData
import lib.common.shared.support.core.internal.CouponListAdapter
import lib.common.shared.support.core.internal.LayoutProgressiveCouponBinding
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * The cart row with the tiers of the progressive coupon side by side. [progressiveCount] is how
 * many tiers share the row's width (at least one).
 */
class ProgressiveCouponCartViewHolder(
    @JvmField val binding: LayoutProgressiveCouponBinding,
    progressiveCount: Int,
    listener: CouponListAdapter.CouponClickListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Item width in pixels comes from integer division: a 1080 px display with 3 tiers gives 360
     * each, and 7 tiers give 154 with the remainder dropped. A count of 0 or below becomes 1, so
     * there is no division by zero and one tier fills the width.
     */
    @JvmField
    val couponAdapter = CouponListAdapter(
        binding.root.resources.displayMetrics.widthPixels / progressiveCount.coerceAtLeast(1),
        listener
    )

    init {
        binding.rvProgressiveCoupons.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvProgressiveCoupons.adapter = couponAdapter
    }

    fun bindCoupons(data: ProgressiveCouponCartData) {
        val response = data.progressiveCouponResponse
        binding.tvProgressiveHeader.text = response.headerText
        // GONE rather than INVISIBLE, so an empty header takes no space in the row; the text is
        // still assigned first.
        binding.tvProgressiveHeader.visibility =
            if (TextFormatUtils.isEmpty(response.headerText)) android.view.View.GONE else android.view.View.VISIBLE
        couponAdapter.submitList(response.promoList)
    }
}
