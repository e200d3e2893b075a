package lib.common.shared.support.core.internal;

import androidx.lifecycle.Observer;

import com.torlevex.api.db.entity.address.Address;

import java.util.List;

/**
 * Passes the address table's current list on to the view model's list: kind 1 the recent
 * addresses, kind 2 the saved ones.
 */
public final class SavedAddressesObserver implements Observer<List<Address>> {
    public final AddressViewModel viewModel;
    public final int kind;

    public SavedAddressesObserver(AddressViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<Address> addresses) {
        if (kind == 1) {
            viewModel.recentAddressesLive.setValue(addresses);
        } else {
            viewModel.savedAddressesLive.setValue(addresses);
        }
    }
}
