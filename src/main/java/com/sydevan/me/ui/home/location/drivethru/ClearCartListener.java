package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;

/**
 * The user agreed that the new store's menu empties the cart: the menu is taken, the cart emptied
 * and the store saved as the drive-thru address.
 * The customisations saved at the old prices, the old mode's price config and the products cached
 * with it are dropped (as at pickup), so the menu fetches the store's own prices.
 */
public final class ClearCartListener implements DialogUtils.DialogActionListener {
    public final DriveThruFragment fragment;
    public final MenuConfigModel menuConfig;

    public ClearCartListener(DriveThruFragment fragment, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onConfirm() {
        fragment.viewModel.setMenuConfig(menuConfig);
        fragment.viewModel.clearCart();
        fragment.viewModel.dropOldMenuPrices();
        fragment.showProgressDialog();
        fragment.selectedStore.setAddressType("DRIVETHRU");
        fragment.selectedStore.setAddressSubType("DRIVETHRU");
        fragment.viewModel.savePickupAddress(fragment.selectedStore, 5, fragment.addressSource);
    }

    @Override
    public final void onCancel() {
    }
}
