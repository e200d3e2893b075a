/*
 * Reacts to a newly loaded price config for the dine-in screen by comparing it with the config
 * captured at construction. When the two differ and the cart holds items, the flow goes on through
 * DineInFragment.proceedWithMenu. In every other case the captured menu config is stored, progress
 * is shown and the selected store is registered.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;

import java.util.List;
import androidx.lifecycle.Observer;

public final class PriceChangeObserver implements Observer {
    public final DineInFragment fragment;
    public final PriceConfigModel previousConfig;
    public final MenuConfigModel menuConfig;

    public PriceChangeObserver(DineInFragment dineInFragment, PriceConfigModel priceConfigModel, MenuConfigModel menuConfigModel) {
        this.fragment = dineInFragment;
        this.previousConfig = priceConfigModel;
        this.menuConfig = menuConfigModel;
    }

    @Override
    public final void onChanged(Object obj) {
        PriceConfigModel priceConfigModel = (PriceConfigModel) ((Event) obj).getData();
        // The configs are compared only when both the previous and the new price config are
        // non-empty; otherwise the store is registered directly.
        if (previousConfig != null && !TextFormatUtils.isEmpty(previousConfig.getPriceConfig())
                && priceConfigModel != null && !TextFormatUtils.isEmpty(priceConfigModel.getPriceConfig())) {
            // The configs are compared ignoring case, so "Std" and "STD" count as the same config.
            boolean samePriceConfig = previousConfig.getPriceConfig().equalsIgnoreCase(priceConfigModel.getPriceConfig());
            MenuConfigModel menuConfigModel = this.menuConfig;
            DineInFragment dineInFragment = this.fragment;
            if (!samePriceConfig) {
                List<CartTable> cartItems = dineInFragment.cartItems;
                // A changed config with an empty or null cart falls through to the direct
                // registration below. For example, old "A" and new "B" with two cart items go to
                // proceedWithMenu, while the same configs with no items register the store.
                if (cartItems != null && cartItems.size() > 0) {
                    DineInFragment.proceedWithMenu(dineInFragment, false, menuConfigModel);
                    return;
                }
            }
        }
        fragment.viewModel.setMenuConfig(menuConfig);
        fragment.showProgressDialog();
        fragment.viewModel.registerStore3(fragment.selectedStore, 4, fragment.selectionSource);
    }
}
