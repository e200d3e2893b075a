package com.sydevan.me.mapstoreselection.ui

import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.PriceConfigModel
import lib.common.shared.support.core.internal.TextFormatUtils

/**
 * Handles a price config result, then either switches store or defers to store-selection handling.
 */
internal class MenuPriceResultHandler(
    private val priceConfigModelCurrent: PriceConfigModel?,
    private val fragment: MapStoreSelectionFragment,
    private val menuConfigModel: MenuConfigModel,
    private val store: Store?
) : Function1<Event<PriceConfigModel>, Unit> {

    override fun invoke(event: Event<PriceConfigModel>) {
        val data = event.getData()
        // With no price config on either side there is nothing to compare, so the store is applied
        // directly. A changed price config with a non-empty cart is routed to store-selection
        // handling rather than applied directly.
        if (priceConfigModelCurrent != null && !TextFormatUtils.isEmpty(priceConfigModelCurrent.priceConfig) && data != null && !TextFormatUtils.isEmpty(
                data.priceConfig
            ) && !priceConfigModelCurrent.priceConfig.equals(
                data.priceConfig,
                true
            ) && !fragment.cartItems.isNullOrEmpty()
        ) {
            MapStoreSelectionFragment.Companion.handleStoreSelection(
                fragment,
                false,
                menuConfigModel,
                store
            )
            return
        }

        // The menu config is stored before the store is applied, so the selection uses the new
        // menu.
        fragment.viewModel.setMenuConfig(menuConfigModel)
        if (store == null) return
        fragment.showProgressDialog()
        fragment.applyStoreSelection(store)
    }
}
