/*
 * Holds the settings for polling one order's status, together with a main-thread handler, a
 * running flag that starts false and a poll task constructed from this poller after the other
 * fields are set.
 */
package lib.common.shared.support.core.internal

import android.os.Handler
import android.os.Looper
import com.torlevex.api.model.checkoutapi.OrderInfo

class OrderStatusPoller(
    val modules: Int,
    val modifyAction: Long, val permits: Long, val orderStatus: OrderInfo.OrderStatus, listener: OrderPollCallback
) {
    val listener: PollListener
    val handler: Handler

    val pollTask: OrderStatusPollTask
    var running: Boolean

    init {
        this.listener = listener
        handler = Handler(Looper.getMainLooper())
        running = false
        pollTask = OrderStatusPollTask(this)
    }
}
