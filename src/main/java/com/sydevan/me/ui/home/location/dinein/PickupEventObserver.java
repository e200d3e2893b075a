package com.sydevan.me.ui.home.location.dinein;

import androidx.lifecycle.Observer;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;

/**
 * The dine-in store was saved as the address: the store takes the address id and its menu opens.
 * kind names the request: 2 is the store registration.
 */
public final class PickupEventObserver implements Observer<Event<Address>> {
    public final DineInFragment fragment;
    public final int kind;

    public PickupEventObserver(DineInFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Event<Address> event) {
        if (event == null) {
            return;
        }
        fragment.hideProgressDialog();
        Address address = event.getData();
        if (address != null && fragment.selectedStore != null) {
            fragment.selectedStore.setId(address.getId());
            fragment.viewModel.onAddressSelected(address, fragment.selectedStore, fragment.forCheckout, fragment.forCart);
            if (fragment.pendingAction == 1) {
                // The kept cart (proceedWithMenu, MenuChangeSheetAction) takes the saved store's prices, as at pickup.
                // As at pickup, the customisations saved at the old prices are dropped, so the menu's rows read the store's prices.
                fragment.viewModel.pickupRepo.refreshCartPrices();
                fragment.viewModel.pickupRepo.repriceCart(fragment.cartItems);
            }
            fragment.host.openStoreMenu(fragment.selectedStore, fragment.forCheckout, fragment.forCart, fragment.pendingAction);
        }
        fragment.viewModel.storeRegistrationData.setValue(null);
    }
}
