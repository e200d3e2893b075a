/*
 * Copies each emitted cart list into the fragment's cartItems, which the menu-config and price
 * handlers check before switching stores.
 */
package com.sydevan.me.mapstoreselection.ui

import com.torlevex.api.db.entity.cart.CartTable

internal class CartListObserver(private val fragment: MapStoreSelectionFragment) :
    Function1<List<CartTable>, Unit> {
    override fun invoke(cartList: List<CartTable>) {
        fragment.cartItems = cartList
    }
}
