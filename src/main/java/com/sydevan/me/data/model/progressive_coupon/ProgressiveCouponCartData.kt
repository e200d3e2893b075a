/*
 * Wraps a ProgressiveCouponResponse as a cart list item. getItemViewType returns the fixed value
 * 12 for it. Because ProgressiveCouponResponse is a plain class without an equals override,
 * equality here needs the same response instance and the same isDataUpdated flag.
 */
package com.sydevan.me.data.model.progressive_coupon

import com.torlevex.api.model.ICartItem

class ProgressiveCouponCartData(
    var progressiveCouponResponse: ProgressiveCouponResponse,
    var isDataUpdated: Boolean
) :
    ICartItem {
    override fun getItemViewType(): Int {
        return 12
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressiveCouponCartData) return false

        if (progressiveCouponResponse != other.progressiveCouponResponse) return false
        if (isDataUpdated != other.isDataUpdated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = progressiveCouponResponse.hashCode()
        result = 31 * result + isDataUpdated.hashCode()
        return result
    }
}
