package com.sydevan.me.ui.home.location.addlocation;

import android.graphics.Rect;
import android.view.View;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;

import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * Observes price config events for a carhop pickup and saves the address only when the input
 * validates and the cart is not put at risk.
 */
public final class CarhopSelectionObserver implements Observer {
    public final CarhopFragment fragment;
    public final PriceConfigModel priceConfig;
    public final MenuConfigModel menuConfig;

    public CarhopSelectionObserver(CarhopFragment fragment, PriceConfigModel priceConfig,
                                   MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.priceConfig = priceConfig;
        this.menuConfig = menuConfig;
    }

    @Override
    public void onChanged(Object priceConfigModelEvent) {
        PriceConfigModel newPriceConfigModel = (PriceConfigModel) ((Event) priceConfigModelEvent).getData();
        // The result of this first call is discarded; the check that decides the branch is the one
        // below.
        fragment.saveDeliveryInstructions();

        if (fragment.saveDeliveryInstructions()) {
            fragment.selectedStore.setAddressType("PICKUP");
            fragment.selectedStore.setAddressSubType("CARHOP");
            fragment.selectedStore.setAddressType("PICKUP");
            fragment.selectedStore.setAddressSubType("CARHOP");

            // The configs are compared only when both the old and new price configs are non-empty;
            // an empty or missing config on either side goes straight to the save.
            if (priceConfig != null && !TextFormatUtils.isEmpty(priceConfig.getPriceConfig()) &&
                    newPriceConfigModel != null && !TextFormatUtils.isEmpty(newPriceConfigModel.getPriceConfig())) {
                // A changed price config needs confirmation before a non-empty cart is dropped
                if (!priceConfig.getPriceConfig().equalsIgnoreCase(newPriceConfigModel.getPriceConfig())) {
                    List<CartTable> cartItems = fragment.cartItems;
                    // An equal price config, or a changed one with an empty or null cart, falls
                    // through to the save below.
                    if (cartItems != null && cartItems.size() > 0) {
                        CarhopFragment.observeMenuPriceSwitch(fragment, false, menuConfig);
                        return;
                    }
                }
            }

            // The menu config is set before the save starts so the save sees the selection
            // passed in at construction.
            fragment.pickupViewModel.setMenuConfig(menuConfig);
            fragment.showProgressDialog();
            fragment.pickupViewModel.saveAddress(fragment.selectedStore, 1,
                    fragment.pickupSource);
        } else {
            // On invalid input the instructions field shows the view model's error and nothing is
            // saved.
            fragment.tilDeliveryInstructions.setError(fragment.pickupViewModel.getEmptyBayCarNoMessage());
            // The form (title, field, error) is scrolled into view above Proceed once laid out with
            // the error: on a small screen it lay below the scroll's window.
            View form = fragment.cl_pickup_delivery_container;
            form.post(() -> form.requestRectangleOnScreen(new Rect(0, 0, form.getWidth(), form.getHeight()), true));
            // Nor are the store's prices kept: the price config held before the fetch is put back once AddToCartHandler,
            // which hands this answer out before it stores it, has stored the store's; the next Proceed compares them again.
            form.post(fragment.pickupViewModel::restorePriceConfig);
        }
    }
}
