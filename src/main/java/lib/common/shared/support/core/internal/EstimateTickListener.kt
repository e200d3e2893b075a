package lib.common.shared.support.core.internal

import com.sydevan.me.ui.orderstatus.OrderStatusFragment

/** Redraws the order status page's "ready in" estimate on each tick of its ticker. */
class EstimateTickListener(private val fragment: OrderStatusFragment) : OrderPollCallback {
    override fun onTick() {
        val order = fragment.order ?: return
        fragment.updateEstimatedTime(order.prepTime, order.beingPreparedTimestamp, order.beingPreparedTimestamp, order.status)
    }
}
