/*
 * Handles failure events for the store-selection fragment. An unhandled failure with data hides
 * the progress dialog. Code 304 also reloads the nearest stores at the view model's default
 * latitude and longitude. Null events, null data and events already marked handled do nothing.
 */
package com.sydevan.me.mapstoreselection.ui

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse

internal class FailureObserver(private val fragment: MapStoreSelectionFragment) :
    Function1<Event<FailureResponse?>?, Unit> {
    override fun invoke(event: Event<FailureResponse?>?) {
        if (event == null) {
            return
        }
        if (!event.isAlreadyHandled) {
            val failure: FailureResponse? = event.getData()
            if (failure != null) {
                fragment.hideProgressDialog()
                if (failure.code == 304) {
                    fragment.loadNearestStores(
                        fragment.viewModel.getDefaultLatitude(),
                        fragment.viewModel.getDefaultLongitude()
                    )
                }
            }
        }
    }
}
