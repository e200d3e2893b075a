package lib.common.shared.support.core.internal

import android.app.Dialog
import android.view.View
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents

/**
 * On click, logs the replace pop-up click with the label "Cross" to both loyalty event trackers,
 * the second with the coupon's code and name, then dismisses the dialog.
 */
class VoucherReplaceClickListener(val couponCode: String, val couponName: String, val dialog: Dialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        FirebaseLoyaltyEvents.loyaltyReplacePopUpClicked("Cross");
        LoyaltyTreasureDataEvents.trackLoyaltyReplaceCartEvent("ClickedOnReplaceExistingVoucher", "Cross", couponCode, couponName)
        dialog.dismiss()
    }
}
