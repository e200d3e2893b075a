package lib.common.shared.support.core.internal

import com.sydevan.me.ui.bottomsheets.BottomSheetOrderPrepareConfirmation
import com.sydevan.me.ui.orderstatus.OrderStatusFragment

/** The user confirmed "prepare now": the scheduled order is sent to the kitchen. */
class OrderStatusPrepCallback(private val fragment: OrderStatusFragment) : BottomSheetOrderPrepareConfirmation.Callback {
    override fun onPrepareNowConfirmed() {
        fragment.showProgressDialog()
        OrderStatusFragment.placeOrderInKitchen(fragment)
    }
}
