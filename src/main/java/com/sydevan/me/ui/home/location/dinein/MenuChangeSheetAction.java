package com.sydevan.me.ui.home.location.dinein;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;

/**
 * The user accepted that prices may change with the new store: the cart is kept, the store is
 * saved and the flow goes back to the cart.
 */
public final class MenuChangeSheetAction implements DialogUtils.DialogActionListener {
    public final DineInFragment fragment;
    public final MenuConfigModel menuConfig;

    public MenuChangeSheetAction(DineInFragment fragment, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onConfirm() {
        fragment.viewModel.saveMenuConfig(menuConfig);
        fragment.forCheckout = false;
        fragment.forCart = true;
        fragment.pendingAction = 1;
        fragment.showProgressDialog();
        fragment.viewModel.registerStore3(fragment.selectedStore, 4, fragment.selectionSource);
    }

    @Override
    public final void onCancel() {
        fragment.viewModel.restorePriceConfig(); // the declined store's prices, stored on its fetch, are dropped
    }
}
