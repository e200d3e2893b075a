/*
 * Completes a store selection when a menu config event arrives. It compares the config id captured
 * at construction with the event's config id. Only when both ids are non-empty, differ ignoring
 * case, and the fragment's cart holds items does it push the new config to the view model and
 * continue the selection with the flag set to true. Every other path continues the selection with
 * the flag set to false and leaves the view model's config unchanged.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;

import java.util.List;
import androidx.lifecycle.Observer;

public final class MenuConfigChangeObserver implements Observer {
    public final StoreSelectionHandler handler;
    /**
     * The config in effect before this store change; each incoming event is compared against it.
     */
    public final MenuConfigModel currentMenuConfig;
    public final Store store;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        // The event itself must not be null, but its payload may be; a null payload takes the
        // final fallback path.
        MenuConfigModel data = (MenuConfigModel) ((Event) obj).getData();
        StoreSelectionHandler selectionHandler = this.handler;
        MenuConfigModel menuConfigModel = this.currentMenuConfig;
        Store store = this.store;
        if (menuConfigModel != null && !TextFormatUtils.isEmpty(menuConfigModel.getMenuConfigId()) && data != null && !TextFormatUtils.isEmpty(data.getMenuConfigId())) {
            // A changed menu config only matters when the cart already has items
            if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(data.getMenuConfigId())) {
                List<CartTable> list = selectionHandler.fragment.cartItems;
                if (list != null && list.size() > 0) {
                    HomeFragment homeFragment = selectionHandler.fragment;
                    // The view model receives the new config before handleStoreSelection runs.
                    homeFragment.homeViewModel.updateMenuConfig(data);
                    HomeFragment.handleStoreSelection(homeFragment, store, selectionHandler.selection, true);
                    return;
                }
                HomeFragment.handleStoreSelection(selectionHandler.fragment, store, selectionHandler.selection, false);
                return;
            }
            HomeFragment.handleStoreSelection(selectionHandler.fragment, store, selectionHandler.selection, false);
            return;
        }
        HomeFragment.handleStoreSelection(selectionHandler.fragment, store, selectionHandler.selection, false);
    }

    public MenuConfigChangeObserver(StoreSelectionHandler storeSelectionHandler, MenuConfigModel menuConfigModel, Store store) {
        this.handler = storeSelectionHandler;
        this.currentMenuConfig = menuConfigModel;
        this.store = store;
    }
}
