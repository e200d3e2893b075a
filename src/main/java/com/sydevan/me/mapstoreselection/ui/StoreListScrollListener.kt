package com.sydevan.me.mapstoreselection.ui

import androidx.recyclerview.widget.RecyclerView
import lib.common.shared.support.core.internal.AnalyticsEvents

/**
 * Tracks a swipe through the store list.
 */
private class StoreListScrollListener(private val fragment: MapStoreSelectionFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Logs once per fling, when scrolling begins settling, not on every scrolled callback.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            fragment.getViewModel().trackEvent(
                "MapView", "SwipeStores", "StoreSelection",
                AnalyticsEvents.mapOrderType(fragment.getOrderMode()),
                "MapStoreSelection"
            )
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }
}
