/*
 * Shows or hides the recent-address section when the view model publishes a new recent list, and
 * republishes that list's items.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.view.View;

import com.torlevex.api.db.entity.address.Address;

import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.AddressViewModel;

public final class SavedAddressRecentObserver implements Observer {
    public final SavedAddressFragment fragment;

    public SavedAddressRecentObserver(SavedAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        List<Address> addresses = (List<Address>) object;
        SavedAddressFragment fragment = this.fragment;
        // A non-empty list replaces the cached recentAddresses in place, so a later onLoadMore
        // publishes this same copy, and is rebuilt using recentExpanded. A null or empty list
        // hides both the label and the list.
        if (addresses != null && addresses.size() > 0) {
            fragment.tvRecentAddressLabel.setVisibility(View.VISIBLE);
            fragment.rvRecentAddress.setVisibility(View.VISIBLE);
            AddressViewModel viewModel = fragment.viewModel;
            viewModel.recentAddresses.clear();
            viewModel.recentAddresses.addAll(addresses);
            viewModel.recentAddressItems.setValue(AddressViewModel.buildItems(3, addresses, viewModel.recentExpanded));
        } else {
            fragment.tvRecentAddressLabel.setVisibility(View.GONE);
            fragment.rvRecentAddress.setVisibility(View.GONE);
        }
    }
}
