/*
 * Reacts to an emitted address id on the home screen. When the stored selected address is a
 * delivery-type 2 address whose id matches that id, ignoring case, it clears the stored selection,
 * resets the header texts to the location prompt and asks for location permission. It reads and
 * writes the fragment's view model preferences and text views directly, so those fields must be
 * set up before this observer receives values.
 */
package com.sydevan.me.ui.home;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.HomeViewModel;
import lib.common.shared.support.core.internal.NetworkUtils4;
import com.kfc.qatar.R;
import com.torlevex.api.model.SavedAddress;

public final class DeliveryAddressObserver implements Observer {

    public final HomeFragment fragment;

    public DeliveryAddressObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        HomeFragment fragment = this.fragment;
        HomeViewModel viewModel = fragment.homeViewModel;
        if (viewModel != null) {
            // The observed value must be a String id, or this cast throws.
            String selectedNFAddressid = (String) o;
            SavedAddress savedAddress = viewModel.dataSource.parent.prefManager.getSelectedAddress();
            // Only addresses with delivery type 2 are considered; any other type, or no stored
            // address, leaves the selection untouched.
            if (savedAddress != null && savedAddress.getDeliveryType() == 2) {
                if (savedAddress.getAddress() != null && savedAddress.getAddress().getId().equalsIgnoreCase(selectedNFAddressid)) {
                    // the selected delivery address matches the given id, so the selection is cleared
                    fragment.homeViewModel.dataSource.parent.prefManager.clearSavedAddress();
                    if (fragment.tvTag != null)
                        fragment.tvTag.setText(null);
                    if (fragment.tvAdress != null)
                        fragment.tvAdress.setText(null);
                    if (fragment.tvDeliverTo != null)
                        fragment.tvDeliverTo.setText(fragment.getString(R.string.select_location));
                    // The address view ends up showing the pricing prompt, which overwrites the
                    // null set just above.
                    if (fragment.tvAdress != null)
                        fragment.tvAdress.setText(fragment.getString(R.string.get_accurate_pricing_and_menu_listing));
                    NetworkUtils4.requestLocationPermission(fragment.getActivity(), fragment);
                    fragment.fitTagWidth();
                }
            }
        }
        // The tag width is refitted on every change, whether or not the address was cleared.
        fragment.fitTagWidth();
    }
}
