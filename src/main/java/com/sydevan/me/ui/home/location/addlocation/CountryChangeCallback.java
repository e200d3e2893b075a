package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;

/**
 * The user agreed that the new store's menu empties the cart: the menu is taken, the cart emptied
 * (with the customisations saved at the old prices) and the store saved as the pickup address. The
 * old mode's price config and the products cached with it are dropped, so the menu fetches the
 * store's own prices.
 */
public final class CountryChangeCallback implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment fragment;
    public final MenuConfigModel menuConfig;

    public CountryChangeCallback(DeliveryPickupFragment fragment, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onConfirm() {
        fragment.pickupViewModel.setMenuConfig(menuConfig);
        fragment.pickupViewModel.clearCart();
        fragment.pickupViewModel.dropOldMenuPrices();
        fragment.showProgressDialog();
        fragment.pickupViewModel.registerStore3(fragment.selectedStore, 1, fragment.inputMode);
    }

    @Override
    public final void onCancel() {
    }
}
