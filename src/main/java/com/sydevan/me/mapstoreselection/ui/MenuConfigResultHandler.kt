/*
 * Compares a freshly loaded menu config with the one that was current before the store change. If
 * either config or either id is missing, it goes straight to observeMenuPrice. If the ids differ
 * ignoring case and the cart has items, it calls handleStoreSelection with true. Otherwise it
 * continues to observeMenuPrice. Example: ids "A" and "a" match, so observeMenuPrice runs.
 */
package com.sydevan.me.mapstoreselection.ui

import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.dpod.MenuConfigModel
import lib.common.shared.support.core.internal.TextFormatUtils

internal class MenuConfigResultHandler(
    private val menuConfigModelCurrent: MenuConfigModel?,
    private val fragment: MapStoreSelectionFragment,
    private val store: Store?
) : Function1<Event<MenuConfigModel>, Unit> {

    override fun invoke(event: Event<MenuConfigModel>) {
        // An event without data returns here, so neither companion method runs.
        val data = event.getData() ?: return
        if (menuConfigModelCurrent == null || TextFormatUtils.isEmpty(menuConfigModelCurrent.menuConfigId) || data == null || TextFormatUtils.isEmpty(
                data.menuConfigId
            )
        ) {
            MapStoreSelectionFragment.Companion.observeMenuPrice(
                checkNotNull(data),
                fragment,
                store
            )
            return
        }
        if (!menuConfigModelCurrent.menuConfigId.equals(
                data.menuConfigId,
                true
            ) && !fragment.cartItems.isNullOrEmpty()
        ) {
            MapStoreSelectionFragment.Companion.handleStoreSelection(
                fragment,
                true,
                data,
                store
            )
            return
        }
        MapStoreSelectionFragment.Companion.observeMenuPrice(data, fragment, store)
    }
}
