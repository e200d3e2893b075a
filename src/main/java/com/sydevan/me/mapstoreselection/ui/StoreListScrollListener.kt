/*
 * Sends a SwipeStores tracking event through the view model each time the store list enters the
 * settling state after a fling or a programmatic scroll. The event is labelled with the order mode
 * name. Dragging and idle states send nothing, and onScrolled only calls the base class.
 */
package com.sydevan.me.mapstoreselection.ui

import androidx.recyclerview.widget.RecyclerView
import lib.common.shared.support.core.internal.MarkerIconFactory

internal class StoreListScrollListener(private val fragment: MapStoreSelectionFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            fragment.viewModel.trackEvent(
                "MapView", "SwipeStores", "StoreSelection",
                MarkerIconFactory.instance.orderModeName(fragment.orderMode),
                "MapStoreSelection"
            )
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
