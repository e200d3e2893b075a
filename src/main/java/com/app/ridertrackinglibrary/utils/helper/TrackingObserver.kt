/*
 * Keeps one process-wide list of callbacks and passes each order event to every registered
 * callback, in the order they were added.
 */
package com.app.ridertrackinglibrary.utils.helper

import com.app.ridertrackinglibrary.entity.RedirectionScreenType

object TrackingObserver {
    private val listeners = mutableListOf<(orderId: String, redirectionScreenType: RedirectionScreenType, updatedOrderTotal: Float) -> Unit>()

    fun addListener(listener: (orderId: String, redirectionScreenType: RedirectionScreenType, updatedOrderTotal: Float) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (orderId: String, redirectionScreenType: RedirectionScreenType, updatedOrderTotal: Float) -> Unit) {
        // Matching is by equality, so a lambda is removed only when the same instance given to
        // addListener is passed here.
        listeners.remove(listener)
    }

    fun removeAllListeners() {
        listeners.clear()
    }

    /**
     * The total defaults to zero when no updated amount is given.
     */
    fun notifyListener(orderId: String, type: RedirectionScreenType, updatedOrderTotal: Float = 0F) {
        listeners.forEach { listener ->
            listener(orderId, type, updatedOrderTotal)
        }
    }
}
