/*
 * Finishes a reorder on the home screen. After stepping back once, it either returns home or, for
 * mode 1, saves the reorder's address and delivery type to preferences as JSON and opens reorder
 * checkout with the order's total.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.HomeFragment;
import com.google.gson.Gson;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.reorder.ReorderResponse;

public final class ReorderRunnable implements Runnable {
    public final HomeFragment fragment;
    public final int mode;
    public final ReorderResponse response;

    public ReorderRunnable(HomeFragment homeFragment, int i, ReorderResponse reorderResponse) {
        this.fragment = homeFragment;
        this.mode = i;
        this.response = reorderResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeFragment homeFragment = this.fragment;
        // Does nothing once the fragment has lost its activity or view.
        if (homeFragment.getActivity() != null && homeFragment.getView() != null) {
            homeFragment.navigationHost.onBackClicked();
            int i = this.mode;
            if (i != 1) {
                homeFragment.navigationHost.navigateHome();
            } else {
                HomeAddressPresenter addressStore = homeFragment.homeViewModel.dataSource;
                addressStore.getClass();
                ReorderResponse reorderResponse = this.response;
                if (!(reorderResponse == null || reorderResponse.getAddress() == null)) {
                    SavedAddress savedAddress = new SavedAddress();
                    savedAddress.setAddress(reorderResponse.getAddress());
                    // Address type is matched ignoring case: DELIVERY gives type 2, PICKUP gives 1
                    // and DINEIN gives 4. Pickup and dine-in also copy the address id onto the
                    // store and attach it, so the response must carry a store in those cases. Any
                    // other type saves the address with no type or store.
                    if (reorderResponse.getAddress().getAddressType().equalsIgnoreCase("DELIVERY")) {
                        savedAddress.setDeliveryType(2);
                    } else if (reorderResponse.getAddress().getAddressType().equalsIgnoreCase("PICKUP")) {
                        savedAddress.setDeliveryType(1);
                        reorderResponse.getStore().setId(reorderResponse.getAddress().getAddressId());
                        reorderResponse.getStore().setAddressSubType(reorderResponse.getAddress().getAddressSubType());
                        savedAddress.setStore(reorderResponse.getStore());
                    } else if (reorderResponse.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
                        savedAddress.setDeliveryType(4);
                        reorderResponse.getStore().setId(reorderResponse.getAddress().getAddressId());
                        savedAddress.setStore(reorderResponse.getStore());
                    }
                    // Stored under "reorder_address"; apply() writes asynchronously and replaces
                    // any earlier saved value.
                    addressStore.parent.prefManager.preferences.edit().putString("reorder_address", new Gson().toJson(savedAddress)).apply();
                }
                // Checkout opens only when a response is present to read the amounts from.
                if (reorderResponse != null) {
                    // The mode passed here is always 1, and the total is computed from the
                    // response's amounts.
                    homeFragment.navigationHost.openReorderCheckout(i, CheckoutUtils.INSTANCE.getTotalAmount(reorderResponse.getAmounts()), "");
                }
            }
        }
    }
}
