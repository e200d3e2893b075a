package lib.common.shared.support.core.internal

import com.torlevex.api.model.ICartItem

/** The cart row with the loyalty points the order is estimated to earn, and the estimate's explanation. */
class LoyaltyEarnBanner(val points: Int, val popUpDesc: String?) : ICartItem {

    override fun getItemViewType(): Int = 11

    override fun equals(other: Any?): Boolean =
        other is LoyaltyEarnBanner && other.points == points && other.popUpDesc == popUpDesc

    override fun hashCode(): Int = 31 * points + (popUpDesc?.hashCode() ?: 0)
}
