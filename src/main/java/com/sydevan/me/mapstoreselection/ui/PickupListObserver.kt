/*
 * Replaces the fragment's pickupList with the locations from an unhandled event and hides the
 * progress dialog. When the map exists, it loads the location state right away; otherwise it only
 * sets isFirstLoad to false. Null events and events already marked handled are ignored.
 */
package com.sydevan.me.mapstoreselection.ui

import com.torlevex.api.model.address.PickupLocation
import com.torlevex.api.model.base.Event

internal class PickupListObserver(private val fragment: MapStoreSelectionFragment) :
    Function1<Event<List<PickupLocation>>?, Unit> {
    override fun invoke(event: Event<List<PickupLocation>>?) {
        if (event == null) {
            return
        }
        if (!event.isAlreadyHandled) {
            val data: List<PickupLocation>? = event.getData()
            val pickupList: MutableList<PickupLocation> = fragment.pickupList
            // The list is cleared and refilled in place, so anything holding the same list
            // instance sees the new locations.
            pickupList.clear()
            pickupList.addAll(data as ArrayList<PickupLocation>)
            fragment.hideProgressDialog()
            if (fragment.map != null) {
                fragment.loadLocationState()
            } else {
                fragment.isFirstLoad = false
            }
        }
    }
}
