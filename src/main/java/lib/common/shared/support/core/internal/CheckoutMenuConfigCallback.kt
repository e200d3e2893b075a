package lib.common.shared.support.core.internal

import com.torlevex.api.listener.ResponseListener
import com.torlevex.api.model.SavedAddress
import com.torlevex.api.model.address.Store
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel

/**
 * The menu config of the store the checkout's address validation found. When it is another menu
 * than the one the cart was priced with, it is kept and the checkout is asked to warn that items
 * and prices may change (orderPlacedEvent carries true).
 */
class CheckoutMenuConfigCallback(
    private val viewModel: CheckoutViewModel,
    private val current: MenuConfigModel?,
    private val store: Store?,
    private val savedAddress: SavedAddress?
) : ResponseListener<MenuConfigModel> {
    override fun success(result: Result<MenuConfigModel>?) {
        if (result == null || !result.isSuccessful) return
        val menuConfig = result.data ?: return
        // Compared with the menu stored now: a second check of the same checkout (one when it opens, one when it
        // reloads) may answer after the first stored the store's menu, and would show the sheet again over it.
        val current = viewModel.repository.menuConfig ?: current
        val changed = current != null && current.menuConfigId != null && menuConfig.menuConfigId != null &&
            current.menuConfigId != menuConfig.menuConfigId
        viewModel.repository.saveMenuConfig(menuConfig)
        if (changed) {
            viewModel.orderPlacedEvent.value = Event(true)
        }
    }
}
