package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.address.Address;

import io.reactivex.functions.Action;

/**
 * Background task that keeps an address the server saved in the local address table, as saved
 * type savedAddressType (1: the user's addresses), stamped now and with the selected country.
 */
public final class RepositoryAction implements Action {
    public final CheckoutManager repository;
    public final Address address;
    public final int savedAddressType;

    public RepositoryAction(CheckoutManager repository, Address address, int savedAddressType) {
        this.repository = repository;
        this.address = address;
        this.savedAddressType = savedAddressType;
    }

    @Override
    public void run() {
        address.setSavedAddressType(savedAddressType);
        address.setUpdatedAt(System.currentTimeMillis());
        address.setCountry(PrefManager.getCountryCode().toUpperCase());
        repository.getContext().adpDataManager.getDbManager().getAddressDao().insert(address);
    }
}
