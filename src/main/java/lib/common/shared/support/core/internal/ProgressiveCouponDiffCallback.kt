package lib.common.shared.support.core.internal

import androidx.recyclerview.widget.DiffUtil
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon

/**
 * couponId decides identity, so an edited coupon with the same id is rebound in place. Full
 * equality decides whether a rebind is needed.
 */
class ProgressiveCouponDiffCallback : DiffUtil.ItemCallback<ProgressiveCoupon>() {

    /**
     * Item unique id check
     *
     * @param oldItem The old item in the list
     *
     * @param newItem The new item in the list
     */
    override fun areItemsTheSame(oldItem: ProgressiveCoupon, newItem: ProgressiveCoupon): Boolean = oldItem.couponId == newItem.couponId

    /**
     * Item complete fields check
     *
     * @param oldItem The old item in the list
     *
     * @param newItem The new item in the list
     */
    override fun areContentsTheSame(oldItem: ProgressiveCoupon, newItem: ProgressiveCoupon): Boolean = oldItem == newItem
}
