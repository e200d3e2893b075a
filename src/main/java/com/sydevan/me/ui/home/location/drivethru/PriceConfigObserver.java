/*
 * Continues saving the selected drive-thru store once a price config event arrives. Non-blank
 * delivery instructions are copied onto the store first. The captured price config is then
 * compared with the new one, ignoring case. If they differ and the cart has items, the fragment's
 * menu change handling takes over and nothing is saved here. Otherwise the menu config is applied,
 * the progress dialog is shown, and the store is saved as a drive-thru address.
 */
package com.sydevan.me.ui.home.location.drivethru;

import androidx.appcompat.widget.AppCompatEditText;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;

import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class PriceConfigObserver implements Observer {
    public final DriveThruFragment fragment;
    public final PriceConfigModel priceConfig;
    public final MenuConfigModel menuConfig;

    public PriceConfigObserver(DriveThruFragment fragment, PriceConfigModel priceConfig, MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.priceConfig = priceConfig;
        this.menuConfig = menuConfig;
    }

    @Override
    public final void onChanged(Object value) {
        PriceConfigModel newPriceConfig = (PriceConfigModel) ((Event) value).getData();
        AppCompatEditText instructionsView = this.fragment.tvDeliveryInstructions;
        // The trimmed length decides whether to copy, so input made only of spaces is skipped, but
        // the text saved is untrimmed.
        if (instructionsView != null && instructionsView.getText() != null && this.fragment.tvDeliveryInstructions.getText().toString().trim().length() > 0) {
            String instructions = this.fragment.tvDeliveryInstructions.getText().toString();
            this.fragment.selectedStore.setDeliveryInstructions(instructions);
        }

        PriceConfigModel currentPriceConfig = this.priceConfig;
        // If either configuration is missing or empty there is nothing to compare, and the save
        // runs directly.
        if (currentPriceConfig != null && !TextFormatUtils.isEmpty(currentPriceConfig.getPriceConfig())
                && newPriceConfig != null && !TextFormatUtils.isEmpty(newPriceConfig.getPriceConfig())) {
            boolean samePriceConfig = currentPriceConfig.getPriceConfig().equalsIgnoreCase(newPriceConfig.getPriceConfig());
            MenuConfigModel menuConfig = this.menuConfig;
            if (!samePriceConfig) {
                List<CartTable> cartItems = this.fragment.cartItems;
                // With a null or empty cart, a different price config does not stop the save
                // below.
                if (cartItems != null && cartItems.size() > 0) {
                    DriveThruFragment.handleMenuChange(this.fragment, false, menuConfig);
                    return;
                }
            }
        }

        this.fragment.viewModel.updateMenuConfig(this.menuConfig);
        this.fragment.showProgressDialog();
        // Type and subtype are set just before saving and replace whatever values the store had.
        this.fragment.selectedStore.setAddressType("DRIVETHRU");
        this.fragment.selectedStore.setAddressSubType("DRIVETHRU");
        this.fragment.viewModel.saveAddress(this.fragment.selectedStore, 5, this.fragment.addressSource);

    }
}
