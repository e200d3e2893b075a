/*
 * Observes the menu configuration fetched for a store and compares it with the one held before.
 * When both configs have ids, the new config is saved in the view model. A changed id with items
 * in the cart then clears the cart, reloads the menu and hides the cart; every other case goes on
 * to observe the store's menu.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import androidx.lifecycle.Observer;

public final class MenuConfigObserver implements Observer {
    public final HomeFragment fragment;
    public final MenuConfigModel oldConfig;
    public final Store store;

    public MenuConfigObserver(HomeFragment homeFragment, MenuConfigModel menuConfigModel, Store store) {
        this.fragment = homeFragment;
        this.oldConfig = menuConfigModel;
        this.store = store;
    }

    @Override
    public final void onChanged(Object value) {
        MenuConfigModel menuConfigModel = (MenuConfigModel) ((Event) value).getData();
        Store store = this.store;
        HomeFragment homeFragment = this.fragment;
        // Both configs need non-empty ids. Otherwise the new config is not saved and the store
        // menu is simply observed.
        if (oldConfig != null && !TextFormatUtils.isEmpty(oldConfig.getMenuConfigId()) && menuConfigModel != null && !TextFormatUtils.isEmpty(menuConfigModel.getMenuConfigId())) {
            homeFragment.homeViewModel.updateMenuConfig(menuConfigModel);
            // Ids are compared ignoring case, so "ab" and "AB" count as the same menu.
            if (oldConfig.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId())) {
                HomeFragment.observeStoreMenu(homeFragment, store);
                return;
            } else if (homeFragment.cartItems != null && homeFragment.cartItems.size() > 0) {
                homeFragment.homeViewModel.clearCart();
                homeFragment.navigationHost.reloadMenu();
                homeFragment.navigationHost.setCartVisible(false);
                return;
            } else {
                HomeFragment.observeStoreMenu(homeFragment, store);
                return;
            }
        }
        HomeFragment.observeStoreMenu(homeFragment, store);
    }
}
