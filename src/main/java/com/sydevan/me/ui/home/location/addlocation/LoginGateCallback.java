package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;

/**
 * The user accepted that prices may change with the new store: the cart is emptied (the sheet
 * says so) with the customisations saved at the old prices, the store is saved and the flow goes
 * back to the cart.
 */
public final class LoginGateCallback implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment fragment;
    public final MenuConfigModel menuConfig;

    public LoginGateCallback(DeliveryPickupFragment fragment, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onConfirm() {
        fragment.pickupViewModel.setMenuConfig(menuConfig);
        fragment.pickupViewModel.clearCart();
        fragment.pickupViewModel.pickupRepo.refreshCartPrices();
        fragment.isForCheckout = false;
        fragment.isForCart = true;
        fragment.pendingRequestCode = 1;
        fragment.showProgressDialog();
        fragment.pickupViewModel.registerStore3(fragment.selectedStore, 1, fragment.inputMode);
    }

    @Override
    public final void onCancel() {
        fragment.pickupViewModel.restorePriceConfig(); // the declined store's prices, stored on its fetch, are dropped
    }
}
