package lib.common.shared.support.core.internal

/** One tick of the estimate ticker: tells the listener and comes back a minute later while running. */
class OrderStatusPollTask(private val poller: OrderStatusPoller) : Runnable {
    override fun run() {
        if (!poller.running) return
        poller.listener.onTick()
        poller.handler.postDelayed(this, 60_000L)
    }
}
