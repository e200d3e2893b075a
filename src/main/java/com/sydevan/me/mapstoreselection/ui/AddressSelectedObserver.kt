/*
 * Finishes a store pick when MapStoreSelectionFragment's view model emits the address-selected
 * event. It clears the pending selection and hides the progress dialog. If a store is selected, it
 * sends a store_selection_success analytics event. For request code 1 it reprices the cart, and
 * then it hands the store to whichever parent fragment type hosts the map. Every value it uses is
 * read from or written to the fragment, so selectedStore, lastRequestCode, orderMode and cartItems
 * must be set before the event arrives. It always ends by nulling the view model's
 * storeRegistrationData.
 */
package com.sydevan.me.mapstoreselection.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.torlevex.api.db.entity.address.Address
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import lib.common.shared.support.core.internal.MarkerIconFactory
import lib.common.shared.support.core.internal.AnalyticsTracker3
import lib.common.shared.support.core.internal.BundleFactory
import lib.common.shared.support.core.internal.ConfigSyncManager

/**
 * Implements Function1 directly, so an instance can be passed wherever a one-argument lambda
 * taking the event is expected.
 */
internal class AddressSelectedObserver(private val fragment: MapStoreSelectionFragment) :
    Function1<Event<Address?>?, Unit> {
    override fun invoke(addressEvent: Event<Address?>?) {
        // A null event changes nothing: the pending selection, the dialog and the parent are all
        // left as they were.
        if (addressEvent == null) {
            return
        }
        // The pending selection is cleared for every non-null event, even when the event carries
        // no address.
        PrefManager.getInstance().setPendingSelection("")
        fragment.hideProgressDialog()
        // The manual-selection flag is used only once: it is reset before the map view reopens, so
        // a later event does not reopen it again.
        if (fragment.isManualSelection) {
            fragment.isManualSelection = false
            fragment.viewModel.openMapView()
        }
        val alreadySelectedStore: Boolean
        val address: Address? = addressEvent.getData()
        val store: Store? = fragment.selectedStore
        // Analytics depend only on the fragment having a selected store, so the event is still
        // sent when the event's address is null.
        if (store != null) {
            if (TextUtils.isEmpty(fragment.analyticsSource)) {
                fragment.analyticsSource = "map" // Fallback default
            }
            val alreadySelected: SavedAddress? = fragment.viewModel.pickupRepo.getSavedAddress()
            // pre_selected is true only when the saved address has a store with the same storeId.
            // Example: a saved storeId of 12 and a selected storeId of 12 give true. No saved
            // address, or a saved address without a store, gives false.
            alreadySelectedStore = alreadySelected?.store?.let {
                it.storeId == store.storeId
            } ?: false
            // displacement goes through toInt(), which truncates toward zero, so a displacement of
            // 3.9 is sent as driving_distance 3.
            sendEvent(
                BundleFactory.createBundle(
                    "selection_method",
                    fragment.analyticsSource,
                    "selected_order_type",
                    mapOrderType(
                        fragment.orderMode
                    )
                ),
                store.areaId,
                store.storeId,
                store.displacement.toInt(),
                fragment.searchQuery2,
                store.nameEn,
                alreadySelectedStore
            )
        }
        // The cart kept by the prices sheet's Proceed (StoreChangeDialogCallback) takes the saved store's prices, as at pickup:
        // the customisations saved at the old prices are dropped, so the menu's rows read the store's prices.
        if (address != null && fragment.lastRequestCode == 1) {
            // This runs only for request code 1 with a non-null address. refreshCartPrices is
            // called before repriceCart receives the fragment's cartItems, which CartListObserver
            // keeps up to date.
            fragment.viewModel.pickupRepo.refreshCartPrices()
            fragment.viewModel.pickupRepo.repriceCart(fragment.cartItems)
        }
        // Update parent fragments based on type
        val parent: Fragment? = fragment.parentFragment
        // Each branch writes the address id onto the fragment's selectedStore object before
        // passing it on. A null parent, or a parent of any other type, gets no callback.
        when (parent) {
            is DeliveryPickupFragment -> {
                val selectedStore: Store? = fragment.selectedStore
                val requestCode: Int = fragment.lastRequestCode
                if (address != null && selectedStore != null) {
                    selectedStore.id = address.id
                    parent.listener.openStore(
                        selectedStore,
                        parent.isForCheckout,
                        parent.isForCart,
                        requestCode
                    )
                }
            }

            is CarhopFragment -> {
                val selectedStore: Store? = fragment.selectedStore
                val requestCode: Int = fragment.lastRequestCode
                if (address != null && selectedStore != null) {
                    selectedStore.id = address.id
                    // host is nullable here, so with no host the store id is still overwritten but
                    // no store is passed on.
                    parent.host?.onStorePicked(
                        selectedStore,
                        parent.isForCheckout,
                        parent.isForCart,
                        requestCode
                    )
                }
            }

            is DineInFragment -> {
                val selectedStore: Store? = fragment.selectedStore
                val requestCode: Int = fragment.lastRequestCode
                if (address != null && selectedStore != null) {
                    selectedStore.id = address.id
                    parent.host.openStoreMenu(
                        selectedStore,
                        parent.forCheckout,
                        parent.forCart,
                        requestCode
                    )
                }
            }

            is DriveThruFragment -> {
                val selectedStore: Store? = fragment.selectedStore
                val requestCode: Int = fragment.lastRequestCode
                if (address != null && selectedStore != null) {
                    selectedStore.id = address.id
                    parent.host.openStoreDetails(
                        selectedStore,
                        parent.isForCheckout,
                        parent.isForCart,
                        requestCode
                    )
                }
            }
        }
        // Reached for every non-null event, whatever the parent type and whether or not an address
        // or store was present.
        fragment.viewModel.storeRegistrationData.value = null
    }

    /**
     * Turns the nullable order mode into the label used in the analytics bundle.
     */
    private fun mapOrderType(orderType: Int?): String {
        return MarkerIconFactory.instance.orderModeName(orderType)
    }

    /**
     * Adds the store fields to the bundle that BundleFactory built from the selection method and
     * order type, then sends it as store_selection_success under MapStoreSelection.
     */
    private fun sendEvent(
        data: Bundle,
        areaID: Int,
        storeId: Int,
        distance: Int,
        extraDetails: String?,
        storeName: String?,
        isOldStore: Boolean
    ) {
        data.putInt("area_id", areaID)
        data.putInt("store_id", storeId)
        data.putInt("store_id", storeId)
        data.putInt("driving_distance", distance)
        val userType: String
        // A user is reported as Registered only when logged in with login type 0. A logged-in user
        // with any other login type is reported as Guest.
        if (ConfigSyncManager.getInstance().prefManager.isLoggedIn() &&
            ConfigSyncManager.getInstance().prefManager.getLoginType() == 0
        ) {
            userType = "Registered"
        } else {
            userType = "Guest"
        }
        data.putString("user_type", userType)
        data.putString("extra_details", extraDetails)
        data.putString("store_name", storeName)
        data.putBoolean("pre_selected", isOldStore)
        AnalyticsTracker3.sendEvent(data, "store_selection_success", "MapStoreSelection")
    }
}
