package lib.common.shared.support.core.internal

import androidx.lifecycle.Observer
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment

/**
 * The payment document of the placed order, as Firestore delivers it: once it says paid the order
 * is done; a failed or cancelled payment is reported; an unpaid card order opens the payment page
 * (once). Payment is never assumed: only the document's own status moves the order on.
 */
class OrderDataObserver(private val fragment: CheckOutFragment) : Observer<Map<String, Any?>?> {
    override fun onChanged(value: Map<String, Any?>?) {
        val document = value ?: return
        val data = fragment.checkoutData ?: return
        val status = (document["paymentStatus"] ?: document["status"])?.toString()
        val presenter = fragment.cartPresenter
        when {
            document["isPaid"] == true || status.equals("PAID", ignoreCase = true) -> {
                presenter.removeWaitCallback()
                presenter.removeSnapshotListener()
                fragment.hideProgressDialog()
                fragment.handleOrderPlaced(data)
                fragment.onOrderDone()
            }
            status.equals("FAILED", ignoreCase = true) || status.equals("CANCELLED", ignoreCase = true) -> {
                presenter.removeWaitCallback()
                presenter.removeSnapshotListener()
                fragment.showSomethingWentWrong()
            }
            else -> {
                val url = document["noonpayRedirectionUrl"]?.toString()
                if (!TextFormatUtils.isEmpty(url) && !fragment.isPaymentPageOpened) {
                    fragment.isPaymentPageOpened = true
                    presenter.removeWaitCallback()
                    fragment.hideProgressDialog()
                    fragment.listener.openNoonpayRedirection(url, data.orderPlaced?.orderInfo?.id, fragment.couponDiscount)
                }
            }
        }
    }
}
