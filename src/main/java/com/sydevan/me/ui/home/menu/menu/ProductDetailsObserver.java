/*
 * A LiveData observer for a product's details, built for one tap with that row's view, position,
 * customization and cart lines. The first unhandled event opens the add-on sheet through
 * DialogUtils and keeps it in the fragment's bottomSheet, so further events see it open. The
 * sheet's callbacks then update the cart through the fragment's view model and fly the image from
 * the tapped view.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.CheckoutUtils;

/**
 * A menu tab's answer to a product's details arriving after a tap on its add button: offers the
 * product's add-ons in the add-on sheet, one more than the quantity already in the cart. Choosing
 * or confirming adds the product and flies its image to the cart.
 */
public final class ProductDetailsObserver implements Observer<Event<ProductDbDto>> {
    /**
     * Shares bottomSheet, menuViewModel and host with the screen; the sheet reference is written
     * here and read by later events.
     */
    public final MenuListFragmentCopy fragment;
    public final View view;
    public final int position;
    public final CustomizationTable customization;
    /**
     * The product's cart lines; their total quantity plus one becomes the quantity added.
     */
    public final List cartItems;

    public ProductDetailsObserver(MenuListFragmentCopy fragment, View view, int position,
                                  CustomizationTable customization, List cartItems) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
        this.customization = customization;
        this.cartItems = cartItems;
    }

    @Override
    public void onChanged(Event<ProductDbDto> event) {
        // Hidden before any check, so even an ignored event ends the loading state.
        fragment.hideProgressDialog();
        // peekContent lets an empty event be skipped. An event already handled, for example one
        // delivered again to a new observer, opens no second sheet.
        if (event == null || event.peekContent() == null || event.isAlreadyHandled()) {
            return;
        }
        ProductDbDto product = event.getData();
        // With 2 of the product already in the cart this adds a quantity of 3, marked as an
        // increase.
        QuantityChange quantityChange = new QuantityChange(CheckoutUtils.INSTANCE.getCartQuantity(cartItems) + 1, true);
        // With a customization its selling price is both the original and the special price.
        float originalPrice = customization == null ? product.getOriginalPrice() : customization.getSellingPrice();
        float specialPrice = customization == null ? product.getSpecialPrice() : customization.getSellingPrice();
        ArrayList addOns = CheckoutUtils.INSTANCE.getAddonBundleOptions(product, customization);
        Dialog sheet = fragment.bottomSheet;
        // While a sheet is still showing, the event is dropped and no add-on view is tracked.
        if (sheet != null && sheet.isShowing()) {
            return;
        }
        // Stored so the check above sees this sheet on the next event.
        fragment.bottomSheet = DialogUtils.showAddOnSheet(fragment.menuViewModel.getMakeItMealHeader(),
                fragment.menuViewModel.getMakeItMealSubheader(), fragment.requireActivity(), addOns,
                new DialogUtils.AddOnSheetListener() {
                    @Override
                    public void onOptionsChanged(HashMap<String, String> options) {
                        // The menu is refreshed before the cart is changed, when the view model's
                        // controller asks for it.
                        if (fragment.menuViewModel.controller.needsRefresh()) {
                            fragment.host.onMenuRefresh();
                        }
                        // The chosen options go with the cart update; only this path also tracks
                        // proceed.
                        fragment.menuViewModel.updateCustomizedCart(originalPrice, specialPrice, quantityChange, product, customization, options);
                        fragment.menuViewModel.trackProceed(product, options);
                        fragment.loadProductImage(view, product);
                    }

                    @Override
                    public void onAddOnConfirmed() {
                        if (fragment.menuViewModel.controller.needsRefresh()) {
                            fragment.host.onMenuRefresh();
                        }
                        // Confirming without options stops the sheet being offered again for this
                        // product, and the cart is updated with null options.
                        fragment.menuViewModel.disableAskAgain(product);
                        fragment.menuViewModel.updateCustomizedCart(originalPrice, specialPrice, quantityChange, product, customization, null);
                        fragment.loadProductImage(view, product);
                    }

                    @Override
                    public void onAddOnCancelled() {
                        // Only a cancel clears the stored sheet. After the other two paths the old
                        // reference stays, and a closed sheet no longer counts as showing.
                        fragment.bottomSheet = null;
                    }
                });
        // Counted once for each sheet actually opened.
        fragment.menuViewModel.trackViewedAddOn(product);
    }
}
