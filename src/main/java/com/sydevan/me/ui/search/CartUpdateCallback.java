/*
 * Applies a product's customization choices to the cart once the add-on sheet reports back, using
 * the prices, quantity change, product, customization and item view captured when the sheet was
 * opened. Both the options and the confirm outcome first let the host act if the cart controller
 * needs a refresh. They then update the cart through the fragment's cart view model and reload the
 * product image into the captured item view. Cancelling only clears the fragment's sheet
 * reference.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.HashMap;
import java.util.List;

import lib.common.shared.support.core.internal.MenuViewModel2;

public final class CartUpdateCallback implements DialogUtils.AddOnSheetListener {
  public final SearchItemFragment fragment;

  public final float unitPrice;

  public final float extraPrice;

  public final QuantityChange quantityChange;

  public final ProductDbDto product;

  public final CustomizationTable customization;

  public final List modifiers;

  public final View itemView;

  public CartUpdateCallback(SearchItemFragment fragment, float unitPrice, float extraPrice,
      QuantityChange quantityChange, ProductDbDto product, CustomizationTable customization, List modifiers,
      View itemView) {
    this.fragment = fragment;
    this.unitPrice = unitPrice;
    this.extraPrice = extraPrice;
    this.quantityChange = quantityChange;
    this.product = product;
    this.customization = customization;
    this.modifiers = modifiers;
    this.itemView = itemView;
  }

  @Override
  public void onOptionsChanged(HashMap options) {
    SearchItemFragment fragment = this.fragment;
    // The refresh check runs before the cart update, so the host is notified ahead of the cart
    // change.
    if (fragment.cartViewModel.controller.needsRefresh()) {
      fragment.host.onActionRequested();
    }
    MenuViewModel2 menuViewModel2 = fragment.cartViewModel;
    ProductDbDto productDbDto = product;
    menuViewModel2.updateCustomizedCart(unitPrice,extraPrice,quantityChange, productDbDto,customization,options);
    // Only this path reports the chosen options to tracking; the confirm path below updates the
    // cart without tracking.
    fragment.cartViewModel.trackProceed(productDbDto, options);
    fragment.loadProductImage(itemView, productDbDto);
  }

  @Override
  public void onAddOnConfirmed() {
    SearchItemFragment fragment = this.fragment;
    if (fragment.cartViewModel.controller.needsRefresh()) {
      fragment.host.onActionRequested();
    }
    MenuViewModel2 menuViewModel2 = fragment.cartViewModel;
    ProductDbDto productDbDto = product;
    // Clears the ask-again state for this product before the update, and the update gets null
    // options because the sheet returned none.
    menuViewModel2.disableAskAgain(productDbDto);
    menuViewModel2.updateCustomizedCart(unitPrice, extraPrice,quantityChange, productDbDto,customization, null);

    fragment.loadProductImage(itemView, productDbDto);
  }

  @Override
  public void onAddOnCancelled() {
        fragment.bottomSheet = null;
  }

}
