/*
 * Relays the add-on sheet's outcome to MenuListFragment, using the price, quantity change,
 * product, customization table and view captured when the sheet was opened. Both confirming paths
 * refresh the cart first when the controller asks for it, then update the customized cart and
 * animate the add to cart from the stored view. onOptionsChanged passes the chosen options map and
 * also records a tracking event. onAddOnConfirmed passes no map and turns off asking again for
 * this product. Cancelling only drops the fragment's sheet reference.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.MenuViewModel2;

public final class CustomizationCallback implements DialogUtils.AddOnSheetListener {
    public final List cartTables;
    public final CustomizationTable customizationTable;
    public final float extraPrice;
    public final MenuListFragment fragment;
    public final ProductDbDto product;
    public final QuantityChange quantityChange;
    public final float unitPrice;
    public final View view;

    public CustomizationCallback(MenuListFragment menuListFragment, float unitPrice, float extraPrice, QuantityChange quantityChange, ProductDbDto product, CustomizationTable customizationTable, List cartTables, View view) {
        this.fragment = menuListFragment;
        this.unitPrice = unitPrice;
        this.extraPrice = extraPrice;
        this.quantityChange = quantityChange;
        this.product = product;
        this.customizationTable = customizationTable;
        this.cartTables = cartTables;
        this.view = view;
    }

    public final void onOptionsChanged(HashMap hashMap) {
        MenuListFragment menuListFragment = this.fragment;
        if (menuListFragment.menuViewModel.controller.needsRefresh()) {
            menuListFragment.listener.refreshCart();
        }
        menuListFragment.menuViewModel.updateCustomizedCart(this.unitPrice, this.extraPrice, this.quantityChange, this.product, this.customizationTable, hashMap);
        menuListFragment.menuViewModel.trackProceed(this.product, hashMap);
        menuListFragment.animateAddToCart(this.view, this.product);
    }

    public final void onAddOnConfirmed() {
        MenuListFragment menuListFragment = this.fragment;
        if (menuListFragment.menuViewModel.controller.needsRefresh()) {
            menuListFragment.listener.refreshCart();
        }
        // Asking again is turned off before the cart is updated, so the product's add-on prompt is
        // already disabled by the time the cart changes.
        menuListFragment.menuViewModel.disableAskAgain(this.product);
        MenuViewModel2 menuViewModel = menuListFragment.menuViewModel;
        // Null stands in for the options map, because this path confirms without any options
        // chosen on the sheet.
        menuViewModel.updateCustomizedCart(this.unitPrice, this.extraPrice, this.quantityChange, this.product, this.customizationTable, null);
        menuListFragment.animateAddToCart(this.view, this.product);
    }

    public final void onAddOnCancelled() {
        // Only the reference is cleared; the cart is left untouched when the sheet is cancelled.
        this.fragment.bottomSheet = null;
    }
}
