/*
 * Sets isPaymentInProgress if any cart item is unavailable, stopping at the first one, then always
 * calls placeOrder. Null cartItems skips the check.
 */
package com.sydevan.me.ui.home.menu.checkout

class UnavailableItemsChecker(@JvmField val fragment: CheckOutFragment) : Runnable {
    override fun run() {
        fragment.cartItems?.let {
            for (i in it.indices) {
                if (it[i].isNotAvailable) {
                    fragment.isPaymentInProgress = true
                    break
                }
            }
        }
        fragment.placeOrder()
    }
}
