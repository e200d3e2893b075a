package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;

/**
 * The user accepted that prices may change with the new store: the cart is kept, the store is
 * saved and the flow goes back to the cart.
 */
public final class TempMenuChangeListener implements DialogUtils.DialogActionListener {
    public final DriveThruFragment fragment;
    public final MenuConfigModel menuConfig;

    public TempMenuChangeListener(DriveThruFragment fragment, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onConfirm() {
        fragment.viewModel.setMenuConfig(menuConfig);
        fragment.isForCheckout = false;
        fragment.isForCart = true;
        fragment.pendingCityId = 1;
        fragment.showProgressDialog();
        fragment.selectedStore.setAddressType("DRIVETHRU");
        fragment.selectedStore.setAddressSubType("DRIVETHRU");
        fragment.viewModel.savePickupAddress(fragment.selectedStore, 5, fragment.addressSource);
    }

    @Override
    public final void onCancel() {
        fragment.viewModel.restorePriceConfig(); // the declined store's prices, stored on its fetch, are dropped
    }
}
