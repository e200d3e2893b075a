package lib.common.shared.support.core.internal

import com.sydevan.me.ui.orderstatus.OrderStatusFragment

/** Asks for the order again while it is still pending (the order status page posts it every 10 s). */
class StatusPoller(private val fragment: OrderStatusFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded) return
        fragment.orderStatusViewModel?.fetchOrderDetails(fragment.orderId)
    }
}
