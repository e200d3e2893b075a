/*
 * Handles the price config fetched for the pickup store held in fragment.selectedStore, reading
 * and writing that fragment's fields directly. Any typed delivery instructions are copied onto the
 * store first, so they travel with it whichever branch runs. When the earlier and the fetched
 * price configs both exist and differ while the cart holds items, the decision goes to
 * handleMenuConfig. In every other case the menu config is set and the store registered.
 */
package com.sydevan.me.ui.home.location.addlocation;

import androidx.lifecycle.Observer;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;

import java.util.List;

import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The price config of the chosen pickup store: when it differs from the current one and the cart
 * has items, the user is asked first (handleMenuConfig); otherwise the store is saved as the pickup
 * address with its menu.
 */
public final class PickupMenuObserver implements Observer<Event<PriceConfigModel>> {
    public final DeliveryPickupFragment fragment;
    /**
     * The price config that was in force before this fetch; the event's value is compared against
     * it.
     */
    public final PriceConfigModel priceConfig;
    public final MenuConfigModel menuConfig;

    public PickupMenuObserver(DeliveryPickupFragment fragment, PriceConfigModel priceConfig, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.priceConfig = priceConfig;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onChanged(Event<PriceConfigModel> event) {
        // Without an event or a chosen store nothing happens, not even the progress dialog.
        if (event == null || fragment.selectedStore == null) {
            return;
        }
        PriceConfigModel newPriceConfig = event.getData();
        // Text that is only whitespace is not copied; otherwise the untrimmed text is stored.
        if (fragment.tvDeliveryInstructions != null && fragment.tvDeliveryInstructions.getText() != null
                && fragment.tvDeliveryInstructions.getText().toString().trim().length() > 0) {
            fragment.selectedStore.setDeliveryInstructions(fragment.tvDeliveryInstructions.getText().toString());
        }
        // The comparison ignores case, so "A1" against "a1" counts as unchanged and leads straight
        // to registration, as does a missing or empty config on either side.
        if (priceConfig != null && !TextFormatUtils.isEmpty(priceConfig.getPriceConfig())
                && newPriceConfig != null && !TextFormatUtils.isEmpty(newPriceConfig.getPriceConfig())
                && !priceConfig.getPriceConfig().equalsIgnoreCase(newPriceConfig.getPriceConfig())) {
            List<CartTable> cartItems = fragment.cartItems;
            if (cartItems != null && cartItems.size() > 0) {
                // Returns without registering; handleMenuConfig owns what happens next.
                DeliveryPickupFragment.handleMenuConfig(fragment, false, menuConfig);
                return;
            }
        }
        // The menu config is set before registerStore3 starts.
        fragment.pickupViewModel.setMenuConfig(menuConfig);
        fragment.showProgressDialog();
        fragment.pickupViewModel.registerStore3(fragment.selectedStore, 1, fragment.inputMode);
    }
}
