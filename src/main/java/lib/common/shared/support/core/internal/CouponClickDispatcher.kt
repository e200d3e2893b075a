/*
 * Click listener that runs one of four actions by type, casting target and extra to what that
 * branch expects. Type 0 logs the marketing-consent popup as turned off, calls the selection
 * callback if there is one and dismisses the bottom sheet; types 1 and 2 forward to the loyalty
 * voucher and order tracking view holders; any other type handles a tap on a coupon row.
 */
package lib.common.shared.support.core.internal

import android.view.View
import com.sydevan.me.util.DialogUtils
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelrolia.sdk.presentation.pelrolia_home.adapter.LoyaltyVouchersAdapter
import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon

class CouponClickDispatcher(
    val type: Int,
    val target: Any,
    val extra: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                AnalyticsTracker3.trackMarketingConsent("MarketingConsentPopUp", "Off")
                (target as DialogUtils.SelectionCallback?)?.onClose()
                (extra as BottomSheetDialog).dismiss()
            }
            1 -> LoyaltyVouchersAdapter.LoyaltyVouchersViewHolder.onVoucherClicked(
                target as LoyaltyVouchersAdapter,
                extra as LoyaltyVouchersAdapter.LoyaltyVouchersViewHolder, v)
            2 -> OrderTrackingAdapter.OrderDeliveryViewHolder.onContentClicked(
                target as OrderTrackingAdapter,
                extra as OrderTrackingAdapter.OrderDeliveryViewHolder, v)
            else -> {
                val adapter = target as CouponListAdapter
                val holder = extra as CouponListAdapter.CouponViewHolder
                val position = holder.absoluteAdapterPosition
                // absoluteAdapterPosition is negative for a holder that is no longer bound, and
                // the list may have shrunk since binding, so both cases drop the click.
                if (position >= 0 && position < adapter.currentList.size) {
                    val item: ProgressiveCoupon = adapter.currentList[position]!!
                    val isAlreadySelected = item.isSelected
                    // A click on a selected coupon deselects it, a click on any other coupon
                    // selects it.
                    if (isAlreadySelected) adapter.listener.onCouponSelected(item) else adapter.listener.onCouponClick(position, item)
                }
            }
        }
    }
}
