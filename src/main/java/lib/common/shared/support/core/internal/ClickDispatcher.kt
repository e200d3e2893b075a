/*
 * Routes one view click to one of several screen actions, chosen by the integer type given at
 * construction. Each branch casts target and payload to the objects it needs, so a mismatched
 * pairing fails with a ClassCastException at click time. The cart branches apply a coupon or
 * report a placeholder click. The dialog branch records consent and dismisses the sheet. The list
 * branches turn a holder's adapter position into an item from the adapter's current list before
 * calling its listener. Every other type handles a tap on a home brand-video widget.
 */
package lib.common.shared.support.core.internal

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sydevan.me.data.model.progressive_coupon.ProgressiveCoupon
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.HomeWidgetAdapter
import com.sydevan.me.ui.home.location.viewholders.SavedAddressViewHolder
import com.sydevan.me.ui.home.menu.cart.CartAdapter
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder
import com.sydevan.me.ui.home.viewholders.VideoViewHolder
import com.sydevan.me.util.DialogUtils
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingAdapter
import com.pelrolia.sdk.presentation.all_offer.offer_detail.adapter.OfferDetailsViewHolder
import com.torlevex.api.model.ActionTaskData
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.homeresponse.Medium

// Click listener whose behaviour is picked by `type`; `target` and `payload` are the captured objects.
class ClickDispatcher(val type: Int, val target: Any?, val payload: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val holder = target as ApplyCouponCartViewHolder
                // The apply flow runs only when the holder's coupon code is empty by
                // TextFormatUtils.isEmpty; otherwise the click does nothing.
                if (TextFormatUtils.isEmpty(holder.couponCode)) {
                    holder.getAdapterPosition()
                    val callback = payload as ApplyCouponCartViewHolder.ApplyCouponCallback
                    // The callback must be the CartAdapter, and its fragment must be non-null, or
                    // the cast or the !! throws.
                    val fragment =
                        (callback as CartAdapter).fragment as CartFragment?
                    val viewModel = fragment!!.progressiveCouponViewModel
                    // Shows loading on the coupon view model; this is skipped when the view model
                    // is null.
                    viewModel?.apply { isLoading.value = true }

                    AnalyticsTracker3.trackEvent("Cart", "Apply Coupon")
                    // Sends the host the applied coupon value, or 0 when there is none, and the
                    // subtotal after discount, or 0f when amounts are null.
                    fragment.host.updateCartCount(
                        if (fragment.cartValidation?.couponApplied != null) {
                            fragment.cartValidation!!.couponApplied
                        } else {
                            0
                        },
                        if (fragment.amounts != null) CartFragment.getSubTotalAfterDiscount(fragment.amounts!!) else 0f,
                        false
                    )
                }
            }
            // Placeholder row: the click is forwarded to the cart item listener.
            1 -> {
                CommonMenuFreeCartViewHolder.DEFAULT_VALUE
                (target as CommonMenuFreeCartViewHolder).getAdapterPosition()
                (payload as CartMenuItemViewHolder.CartItemListener).onPlaceholderClicked()
            }
            2 -> {
                // Consent tap: records the opt-in, runs the optional selection callback, then
                // dismisses the bottom sheet.
                AnalyticsTracker3.trackMarketingConsent("MarketingConsentPopUp", "On")
                (target as DialogUtils.SelectionCallback?)?.onAction()
                (payload as com.google.android.material.bottomsheet.BottomSheetDialog).dismiss()
            }
            // Passes the offer holder's adapter position to the target function.
            3 -> {
                (target as Function1<Any?, Unit>).invoke((payload as OfferDetailsViewHolder).adapterPosition)
            }
            // The bare cast has no effect except throwing if target is not an
            // OrderTrackingAdapter.
            4 -> {
                // The row's own close button reports the order to the adapter's owner and removes it.
                target as OrderTrackingAdapter
                (payload as OrderTrackingAdapter.OrderDeliveryViewHolder).binding.ivClose.performClick()
            }
            5 -> {
                val adapter = target as CouponListAdapter
                val viewHolder = payload as CouponListAdapter.CouponViewHolder
                val coupon: ProgressiveCoupon?
                val itemCount = adapter.currentList.size
                // absoluteAdapterPosition is NO_POSITION (-1) while the holder is not bound to a
                // laid-out position.
                val position = viewHolder.absoluteAdapterPosition

                // Stale clicks are ignored: with 3 coupons, position 3 or -1 does nothing, while
                // position 2 opens the last coupon.
                if (itemCount > 0 && position != RecyclerView.NO_POSITION && position < itemCount && position >= 0) {
                    coupon = adapter.currentList[viewHolder.absoluteAdapterPosition]

                    // The position is read again here, and the !! throws if the list holds a null
                    // coupon.
                    adapter.listener.onCouponClick(viewHolder.absoluteAdapterPosition, coupon!!)
                }
            }
            6 -> {
                val holder = target as SavedAddressViewHolder
                // Clicks on a holder that is no longer bound to a position are dropped.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val position = holder.bindingAdapterPosition
                    val adapter = payload as SavedAddressViewHolder.ItemClickListener
                    // The listener is expected to be the AddressListAdapter; its nullable listener
                    // and its list size both gate the edit call.
                    val addressListAdapter = adapter as AddressListAdapter
                    val listener = addressListAdapter.listener
                    // Guards against the list shrinking after binding: position 4 with a 4-item
                    // list is skipped.
                    if (listener != null && addressListAdapter.currentList.size > position) {
                        listener.onAddressEdit(addressListAdapter.currentList[position])
                    }
                }
            }
            else -> {
                // Fallback for every other type: the brand-video home widget.
                val holder = target as VideoViewHolder
                // Nothing is tracked or launched when the widget has no media.
                if (holder.homeWidgets.homeWidget.media != null && holder.homeWidgets.homeWidget.media.size > 0) {
                    val widgetPos = holder.homeWidgets.sequence
                    // The widget's sequence is sent as WidgetPosition in this bundle and again to
                    // the home-click tracker.
                    val bundle = BundleFactory.create("EventCategory", "BrandVideo", "EventAction", "N/A")
                    bundle!!.putInt("WidgetPosition", widgetPos)
                    AnalyticsTracker3.sendEvent(bundle, "ClickedOnHome", "Home")
                    AnalyticsTracker.trackHomeClick(
                        "brand_video", "N/A", null, null,
                        holder.homeWidgets.sequence, "home", null
                    )
                    // Item 0 is fetched through ListUtils and cast to a nullable Medium; the view
                    // model is told about the click even when it is null.
                    val media = ListUtils.getItemAt(holder.homeWidgets, 0) as Medium?
                    val homeWidgets = holder.homeWidgets
                    // The video host must be the HomeWidgetAdapter, and its fragment must be a
                    // HomeFragment.
                    val fragment =
                        ((payload as VideoViewHolder.VideoFragmentHost) as HomeWidgetAdapter).fragment as HomeFragment
                    fragment.homeViewModel.onVideoMediaClicked(media, homeWidgets)
                    val viewModel = fragment.homeViewModel
                    if (media != null && media.action != null) {
                        val action = media.action
                        val videoUrl = media.videoUrl
                        // Only an action of type "video", in any letter case, posts an
                        // ActionTaskData carrying the media's video URL, wrapped in an Event.
                        if (!TextFormatUtils.isEmpty(action.type) && action.type.equals("video", ignoreCase = true)) {
                            val data = ActionTaskData(action.type, videoUrl)
                            viewModel.actionTaskLiveData.value = Event(data)
                        }
                    }
                }
            }
        }
    }
}
