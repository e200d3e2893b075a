/*
 * One click listener serves two screens, chosen by type. Type 0 cancels a voucher-replacement
 * popup: it logs the cancel to two analytics trackers and then dismisses the dialog. Any other
 * type reports the clicked saved address's id to the adapter's listener and dismisses a popup
 * window. The meaning of arg1, arg2 and target changes with type, and each branch casts them, so a
 * mismatched argument throws ClassCastException.
 */
package lib.common.shared.support.core.internal

import android.app.Dialog
import android.view.View
import android.widget.PopupWindow
import com.sydevan.me.ui.home.location.viewholders.SavedAddressViewHolder
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.torlevex.api.db.entity.address.Address

internal class ClickActionListener(
  val arg1: Any,
  val type: Int,
  val arg2: Any,
  val target: Any,
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        val couponCode = arg1 as String
        val couponName = arg2 as String
        val dialog = target as Dialog
        FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Cancel")
        LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent("ClickedOnReplaceExistingVoucher", "Cancel", couponCode, couponName)
        dialog.dismiss()
      }
      else -> {
        val holder = arg1 as SavedAddressViewHolder
        val position = holder.getAdapterPosition()
        val adapter = arg2 as AddressListAdapter
        val listeners = adapter.listener
        // The adapter position can be -1 or stale after the list changes, so the bounds check
        // guards the lookup; the popup is dismissed whether or not a label was reported.
        if (listeners != null && adapter.getCurrentList().size > position && position >= 0) {
          val address = adapter.getCurrentList().get(position) as Address
          listeners.onLabelSelected(address.getId())
        }
        (target as PopupWindow).dismiss()
      }
    }
  }
}
