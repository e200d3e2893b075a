package com.sydevan.me.ui.home.location.savedaddress;

import androidx.lifecycle.Observer;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;

import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * The price config of the picked address's store: a price config other than the one in use
 * (priceConfig) means the cart's prices change, so the selection asks first (checkFirst); check
 * says the menu changes. A failed call is shown and nothing is selected.
 */
public final class MenuConfigObserver implements Observer<Result<PriceConfigModel>> {
    public final SavedAddressFragment fragment;
    public final PriceConfigModel priceConfig;
    public final Address address;
    public final boolean check;
    public final MenuConfigModel menuConfig;

    public MenuConfigObserver(SavedAddressFragment fragment, PriceConfigModel priceConfig, Address address, boolean check,
                              MenuConfigModel menuConfig) {
        this.fragment = fragment;
        this.priceConfig = priceConfig;
        this.address = address;
        this.check = check;
        this.menuConfig = menuConfig;
    }

    @Override
    public void onChanged(Result<PriceConfigModel> result) {
        fragment.hideProgressDialog();
        if (result == null || !result.isSuccessful()) {
            if (result != null) {
                fragment.handleFailure(result.getFailureResponse());
            }
            return;
        }
        PriceConfigModel newConfig = result.getData();
        boolean priceChanged = priceConfig == null || newConfig == null
                || TextFormatUtils.isEmpty(priceConfig.getPriceConfig()) || TextFormatUtils.isEmpty(newConfig.getPriceConfig())
                || !priceConfig.getPriceConfig().equalsIgnoreCase(newConfig.getPriceConfig());
        fragment.handleAddressSelection(address, priceChanged, check, menuConfig, newConfig);
    }
}
