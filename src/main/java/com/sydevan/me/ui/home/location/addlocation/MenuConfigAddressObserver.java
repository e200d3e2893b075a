/*
 * Handles a fetched menu config after an address is chosen. When the old and new configs both have
 * non-empty ids, it stores the new config in the view model, then tells the host the menu changed
 * if the ids differ or passes the address on if they match. A missing config or id on either side
 * passes the address on without storing anything.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class MenuConfigAddressObserver implements Observer {
    public final LocationFragment fragment;
    public final MenuConfigModel menuConfig;
    public final Address address;

    public MenuConfigAddressObserver(LocationFragment fragment, MenuConfigModel menuConfig, Address address) {
        this.fragment = fragment;
        this.menuConfig = menuConfig;
        this.address = address;
    }

    @Override
    public void onChanged(Object newMenuConfigObject) {
        MenuConfigModel newMenuConfigModel = (MenuConfigModel) ((Event) newMenuConfigObject).getData();

        if (menuConfig != null && !TextFormatUtils.isEmpty(menuConfig.getMenuConfigId()) &&
                newMenuConfigModel != null && !TextFormatUtils.isEmpty(newMenuConfigModel.getMenuConfigId())) {

            fragment.locationViewModel.updateMenuConfig(newMenuConfigModel);

            // Ids are compared case-insensitively, so M1 and m1 count as the same menu and lead to
            // onAddressSelected.
            if (!menuConfig.getMenuConfigId().equalsIgnoreCase(newMenuConfigModel.getMenuConfigId())) {
                fragment.host.onMenuChanged();
            } else {
                fragment.host.onAddressSelected(address);
            }
        } else {
            fragment.host.onAddressSelected(address);
        }
    }
}
