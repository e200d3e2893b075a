package lib.common.shared.support.core.internal

/** Told on each tick of an OrderStatusPoller (once a minute) that the estimate should be redrawn. */
interface PollListener {
    fun onTick()
}

/** The listener an OrderStatusPoller is built with. */
interface OrderPollCallback : PollListener
