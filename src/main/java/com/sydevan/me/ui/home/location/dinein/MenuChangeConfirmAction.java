package com.sydevan.me.ui.home.location.dinein;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;

/**
 * The user agreed that the new store's menu empties the cart: the menu is taken, the cart emptied
 * and the store saved as the dine-in address.
 */
public final class MenuChangeConfirmAction implements DialogUtils.DialogActionListener {
    public final DineInFragment fragment;
    public final MenuConfigModel menuConfig;

    public MenuChangeConfirmAction(DineInFragment fragment, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onConfirm() {
        fragment.viewModel.saveMenuConfig(menuConfig);
        fragment.viewModel.clearCart();
        fragment.showProgressDialog();
        fragment.viewModel.registerStore3(fragment.selectedStore, 4, fragment.selectionSource);
    }

    @Override
    public final void onCancel() {
    }
}
