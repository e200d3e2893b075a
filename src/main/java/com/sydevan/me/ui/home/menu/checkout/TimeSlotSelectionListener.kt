/*
 * Applies a scheduled order time chosen in either the future-order sheet or the store-offline slot
 * sheet to the checkout fragment. It also opens the dining table sheet when a dine-in check is
 * requested. Both time callbacks run the same steps; only onTimeSelected also clears the
 * payment-pending flag and the dine-in dialog.
 */
package com.sydevan.me.ui.home.menu.checkout

import android.view.View
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.FutureOrderBottomSheet
import com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet.TimeSlotSheet
import lib.common.shared.support.core.internal.CheckoutUtils
import lib.common.shared.support.core.internal.TextFormatUtils

class TimeSlotSelectionListener(
    @JvmField val fragment: CheckOutFragment
) : FutureOrderBottomSheet.FutureOrderListener, TimeSlotSheet.Listener {
    override fun onTimeSelected(futureTime: String?) {
        // These two resets run even when the selection is then ignored, either for being empty or
        // because the fragment is detached.
        fragment.isPaymentPending = false
        fragment.dineInDialog = null
        if (fragment.context != null && !TextFormatUtils.isEmpty(futureTime)) {
            fragment.futureOrderTime = futureTime
            fragment.setFoChangeVisibility(View.VISIBLE)
            fragment.tvSelectTimeLabel.text = CheckoutUtils.formatScheduleTime(futureTime)
            fragment.checkAdvanceOrderPayment()
            fragment.isFirstLoad = true
            // The listeners are removed while the radio buttons are set, so this change does not
            // run the fragment's own onCheckedChanged. They are restored before
            // updateCheckoutState.
            fragment.rbFuture.setOnCheckedChangeListener(null)
            fragment.rbNow.setOnCheckedChangeListener(null)
            fragment.rbFuture.isChecked = true
            fragment.rbNow.isChecked = false
            fragment.rbNow.setOnCheckedChangeListener(fragment)
            fragment.rbFuture.setOnCheckedChangeListener(fragment)
            fragment.updateCheckoutState()
        }
    }

    /**
     * The store-offline sheet's slot (TimeSlotSheet): applied as above, the pending state left as
     * it is. Empty selections or a detached fragment are ignored.
     */
    override fun onTimeSlotSelected(text: String?) {
        if (fragment.context != null && !TextFormatUtils.isEmpty(text)) {
            fragment.futureOrderTime = text
            fragment.setFoChangeVisibility(View.VISIBLE)
            fragment.tvSelectTimeLabel.text = CheckoutUtils.formatScheduleTime(text)
            fragment.checkAdvanceOrderPayment()
            fragment.isFirstLoad = true
            fragment.rbFuture.setOnCheckedChangeListener(null)
            fragment.rbNow.setOnCheckedChangeListener(null)
            fragment.rbFuture.isChecked = true
            fragment.rbNow.isChecked = false
            fragment.rbNow.setOnCheckedChangeListener(fragment)
            fragment.rbFuture.setOnCheckedChangeListener(fragment)
            fragment.updateCheckoutState()
        }
    }

    override fun onDineInTableCheck() {
        fragment.isPaymentPending = false
        fragment.dineInDialog = null
        // The dining table sheet opens only when the selected store has table numbers enabled (1)
        // and the order type is DINEIN in any case. A null store or order type opens nothing.
        if (fragment.selectedStore?.dineInTableNoObj?.enabled == 1) {
            if (fragment.orderType != null && fragment.orderType
                    .equals("DINEIN", ignoreCase = true)
            ) {
                fragment.showDiningTableBottomSheet()
            }
        }
    }

}
