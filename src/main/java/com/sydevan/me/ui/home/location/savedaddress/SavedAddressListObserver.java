/*
 * Reacts to each new address list by storing it on the fragment and showing or hiding the two
 * labels and the saved-address list. When the list has entries, it also refills the view model's
 * saved list and publishes a rebuilt display list.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.view.View;

import com.torlevex.api.db.entity.address.Address;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.AddressViewModel;
import androidx.lifecycle.Observer;

public final class SavedAddressListObserver implements Observer {
    // fields

    public final SavedAddressFragment fragment;


    // public methods -------------------------------------------------------------------------------------------------

    public SavedAddressListObserver (SavedAddressFragment fragment) {
        this.fragment = fragment;
    }

    // implementation methods -----------------------------------------------------------------------------------------

    @Override
    public final void onChanged (Object o) {
        List<Address> addresses = (List<Address>) o;
        // The list is stored before the checks, so even a null list is kept on the fragment, and
        // LocationUpdateListener then reports a count of 0.
        fragment.addresses = addresses;

        // A null or empty list only hides the three views and leaves the view model alone, so its
        // saved list keeps its earlier entries.
        if (addresses!=null&&addresses.size()>0) {
            fragment.tvAddAddressLabel.setVisibility(View.VISIBLE);
            fragment.tvSavedAddressLabel.setVisibility(View.VISIBLE);
            fragment.rvSavedAddress.setVisibility(View.VISIBLE);

            AddressViewModel viewModel = fragment.viewModel;

            // The existing ArrayList is cleared and refilled in place rather than replaced, so the
            // same list object stays on the view model.
            ArrayList<Address> arrayList = viewModel.savedAddresses;
            arrayList.clear();
            arrayList.addAll(addresses);
            viewModel.addressItems.setValue(AddressViewModel.buildDisplayList(4, addresses, viewModel.savedExpanded));
        } else {
            fragment.tvAddAddressLabel.setVisibility(View.GONE);
            fragment.tvSavedAddressLabel.setVisibility(View.GONE);
            fragment.rvSavedAddress.setVisibility(View.GONE);
        }
    }
}
