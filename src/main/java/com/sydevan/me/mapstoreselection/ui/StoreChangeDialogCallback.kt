package com.sydevan.me.mapstoreselection.ui

import com.sydevan.me.util.DialogUtils
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.dpod.MenuConfigModel

/**
 * Answers of the "change store" dialog shown when the cart holds items and prices may change:
 * confirm takes the store with the new menu and keeps the cart (a member's at pickup is emptied).
 */
internal class StoreChangeDialogCallback(
    private val model: MenuConfigModel,
    private val fragment: MapStoreSelectionFragment,
    private val store: Store
) : DialogUtils.DialogActionListener {
    override fun onConfirm() {
        // A member at pickup is told the cart will be cleared: as on the pickup screen (LoginGateCallback), it is.
        if (fragment.clearsCartOnProceed) return MenuSwitchSheetCallback(model, fragment, store).onConfirm()
        fragment.viewModel.setMenuConfig(model)
        fragment.isManualSelection = false
        fragment.lastRequestCode = 1
        fragment.showProgressDialog()
        fragment.applyStoreSelection(store)
    }

    override fun onCancel() {
        fragment.viewModel.restorePriceConfig() // the declined store's prices, stored on its fetch, are dropped
    }
}
