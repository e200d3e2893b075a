package com.sydevan.me.mapstoreselection.ui

import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.dpod.MenuConfigModel

/**
 * Answers of the "your cart will be cleared" dialog shown before a store with another menu is
 * taken: confirm takes the new menu, empties the cart and takes the store.
 */
internal class MenuSwitchSheetCallback(
    private val model: MenuConfigModel,
    private val fragment: MapStoreSelectionFragment,
    private val store: Store
) : DialogUtils.DialogActionListener {
    override fun onConfirm() {
        fragment.viewModel.setMenuConfig(model)
        fragment.viewModel.resetCart()
        fragment.viewModel.dropOldMenuPrices() // the customisations, products and price config of the old prices go, as on the list's Proceed (CountryChangeCallback)
        fragment.showProgressDialog()
        fragment.applyStoreSelection(store)
    }

    override fun onCancel() {
    }
}
