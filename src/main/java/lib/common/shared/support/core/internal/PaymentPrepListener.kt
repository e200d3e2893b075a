package lib.common.shared.support.core.internal

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment

/**
 * The checkout's answer to the "skip the line" sheet: paying online opens the payment options to
 * pick an online method; paying at the store goes on with the method already chosen.
 */
class PaymentPrepListener(private val fragment: CheckOutFragment) : PaymentPrepBottomSheet.Callback {
    override fun onPayOnline() {
        AnalyticsTracker3.trackPayOnlinePopUp(fragment.selectedStore?.storeId ?: 0, "Click", "PayOnline", fragment.orderType)
        fragment.showPaymentOptions(false)
    }

    override fun onPayAtStore() {
        AnalyticsTracker3.trackPayOnlinePopUp(fragment.selectedStore?.storeId ?: 0, "Click", "PayAtStore", fragment.orderType)
        fragment.submitGooglePay(null)
    }
}
