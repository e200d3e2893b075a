/*
 * Serves as one Observer for several screens and a menu. caseId picks the branch, which casts the
 * target and value to the types it expects, so a caseId paired with the wrong target or value type
 * fails with a ClassCastException. Each branch ends in return, and any caseId outside 0 to 4
 * treats the value as a Boolean for menu visibility.
 */
package lib.common.shared.support.core.internal

import android.view.Menu
import com.sydevan.me.data.model.suggestion.AddOnsCartItem
import com.sydevan.me.ui.home.HomeFragment
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.views.fragments.RiderTrackingMapFragment
import com.kfc.qatar.R
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import androidx.lifecycle.Observer

// Routes observed values to one of several screens; caseId selects the handler.
class ObserverCallback(val target: Any, val caseId: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseId) {
            0 -> {
                val addOnsCartItemResultEvent = value as Result<*>
                val cartFragment = target as CartFragment
                // A success stores its data, possibly null, on both the fragment and the adapter.
                // A failure clears the adapter's add-ons only when the fragment holds none, so an
                // item from an earlier success stays shown. The cart list is refreshed either way.
                if (addOnsCartItemResultEvent.isSuccessful()) {
                    cartFragment.addOnsItem = addOnsCartItemResultEvent.data as AddOnsCartItem?
                    cartFragment.cartAdapter.addOnsItem = cartFragment.addOnsItem
                } else if (cartFragment.addOnsItem == null) {
                    cartFragment.cartAdapter.addOnsItem = null
                }
                cartFragment.updateCartList()
                return
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<com.torlevex.api.db.entity.cart.CartTable>?
                val dealsAndOffersFragment = target as DealsAndOffersFragment
                // A null list leaves the previous cartTables in place.
                if (list != null) {
                    dealsAndOffersFragment.cartTables = list
                    return
                }
                return
            }
            2 -> {
                val failureResponseEvent = value as Event<*>
                val homeFragment = target as HomeFragment
                // The dialog is hidden even when the event was already handled.
                homeFragment.hideProgressDialog()
                if (!failureResponseEvent.isAlreadyHandled()) {
                    homeFragment.handleFailure(failureResponseEvent.peekContent() as FailureResponse)
                    return
                }
                return
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val favoriteproducts = value as List<com.torlevex.api.db.entity.menu.ProductTableDbDto>
                val favoriteFragment = target as MyFavoriteProductFragment
                favoriteFragment.dbProducts = favoriteproducts
                favoriteFragment.applyProducts(favoriteproducts, false)
                return
            }
            4 -> {
                val uiEvent = value as UIEvent
                (target as RiderTrackingMapFragment).dispatchUiEvent(uiEvent)
                return
            }
            else -> {
                val isCartItem = value as Boolean
                val menu = target as Menu
                // The menu must contain the encode_url item; findItem returns null otherwise and
                // setVisible then throws.
                val menuItem = menu.findItem(R.id.encode_url)
                menuItem.setVisible(isCartItem)
                return
            }
        }
    }
}
