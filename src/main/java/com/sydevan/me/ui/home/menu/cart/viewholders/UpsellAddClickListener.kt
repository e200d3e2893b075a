/*
 * Handles a tap on an upsell add-on's add button in the cart. It debounces the button, removes the
 * tapped add-on from its suggestion row, adds the product to the cart through the view model on an
 * IO thread, and reports the add to analytics. The tapped row's position and its parent row's
 * position are used to find both the validation's add-on and the displayed one, so these two lists
 * are expected to share order and index. Analytics run only after the list is updated and the add
 * is queued.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.sydevan.me.data.model.suggestion.AddOnsCartItem
import com.sydevan.me.ui.home.menu.cart.CartAdapter
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.torlevex.api.model.ICartItem
import io.reactivex.functions.Action
import io.reactivex.internal.observers.CallbackCompletableObserver
import lib.common.shared.support.core.internal.ErrorConsumer
import io.reactivex.internal.operators.completable.CompletableFromAction
import lib.common.shared.support.core.internal.ActionDispatcher

import lib.common.shared.support.core.internal.AnalyticsTracker
import lib.common.shared.support.core.internal.AnalyticsTracker3
import io.reactivex.schedulers.Schedulers

class UpsellAddClickListener(
    @JvmField val cartViewHolder: CompleteCartViewHolder, @JvmField val callback: CompleteCartViewHolder.Callback
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Disable add button to prevent mutiple calls
        cartViewHolder.tvAdd.isEnabled = false
        // Enable add button after 0.5 second delay
        Handler().postDelayed(EnableAddButtonRunnable(cartViewHolder), 500L)
        // Assumes the callback is the complete-meal row of a CartAdapter hosted by a CartFragment;
        // any other wiring throws ClassCastException.
        val cartFragment =
            ((callback as CompleteMealCartViewHolder).listener as CartAdapter).fragment as CartFragment
        // position indexes the add-on inside its row; parentPosition indexes that row in the cart
        // list.
        val position = cartViewHolder.adapterPosition
        val parentPosition = callback.adapterPosition
        // -1 (a row no longer bound) would pass the size checks below and index the lists
        if (position < 0 || parentPosition < 0) return
        // The product sent to the cart is the clone() of the validation's add-on at position. An
        // out-of-range position or a failed clone gives null, and the steps below still run.
        val prod: ProductDbDto? = try {
            if (cartFragment.cartAdapter.cartValidation!!.addOns.size > position) {
                cartFragment.cartAdapter.cartValidation!!.addOns[position]
                    .clone() as ProductDbDto
            } else {
                null
            }
        } catch (e: CloneNotSupportedException) {
            null
        }

        cartFragment.shouldRefresh = true
        val adapter = cartFragment.cartAdapter
        // A new ArrayList is built so submitList receives a different list instance. The
        // AddOnsCartItem objects inside it are the same ones the adapter holds.
        val list = ArrayList(adapter.currentList)
        // Only a type-4 AddOnsCartItem row is edited. Otherwise the cart list is left as it is,
        // yet the product below is still added.
        if (list.size > parentPosition && (list[parentPosition] as ICartItem).itemViewType == 4
            && list[parentPosition] is AddOnsCartItem) {
            val item = list[parentPosition] as AddOnsCartItem
            // The same position indexes this row's addOns, and the inner RecyclerView is told
            // about the single removal.
            item.addOns.removeAt(position)
            callback.rvAddOns.adapter?.notifyItemRemoved(position)
            // Removing the last add-on drops the whole row: a row with one add-on loses it and
            // disappears from the cart list.
            if (item.addOns.size == 0) {
                list.remove(list[parentPosition])
            }
            adapter.submitList(list)
        }
        // The add runs on an IO thread after the list is resubmitted, and this method returns
        // without waiting for it.
        CompletableFromAction(Action { cartFragment.cartViewModel.appDataSource.addProduct(prod) })
            .subscribeOn(Schedulers.io())
            .subscribe(CallbackCompletableObserver(ErrorConsumer(2),
                ActionDispatcher(5)))
        if (prod != null) {
            val bundle = Bundle()
            bundle.putInt("EventAction", prod.id)
            bundle.putString("EventCategory", "AddToCart")
            bundle.putString("EventLabel", prod.name)
            bundle.putFloat("Price", prod.originalPrice)
            // Position is reported 1-based: the first add-on (position 0) is sent as 1.
            bundle.putInt("Position", position + 1)
            AnalyticsTracker3.sendEvent(
                bundle,
                "Upsell",
                "Cart"
            )
        }
        // Treasure Sales
        val treasureMap = hashMapOf<String, Any?>()
        prod?.let {
            val pos = position + 1
            val item = AnalyticsTracker.buildProductItemMap(
                prod,
                null,
                1,
                pos
            )
            // Takes the first positive price. Selling 0, final 12.5 and original 15 gives 12.5;
            // when selling and final are both 0, the original price is used even if it is also 0.
            val price =
                if (prod.sellingPrice > 0) prod.sellingPrice else if (prod.finalPrice > 0) prod.finalPrice else prod.originalPrice
            treasureMap["item_details"] = item
            treasureMap["item_id"] = prod.id
            treasureMap["event_action"] = "AddToCart"
            treasureMap["item_name"] = prod.name
            treasureMap["price"] = price
            treasureMap["position"] = pos
            treasureMap["analysis_idea"] = ""
        }
        // order_type is added whether or not a product was found, so the event is sent even when
        // this is its only key.
        treasureMap["order_type"] = AnalyticsTracker.resolveOrderType(null)
        TreasureDataManager.trackEvent(8, "upsell", "cart", treasureMap)
    }

}
