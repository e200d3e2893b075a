/*
 * As an Rx Action, saves the address of a SavedAddress into the local address table. Before the
 * insert, it marks the address with saved type 1, the current time in milliseconds, and the
 * upper-cased country code from preferences.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.SavedAddress;
import io.reactivex.functions.Action;

public final class SaveAddressTask implements Action {
    public final ProductCartHelper helper;
    public final SavedAddress savedAddress;

    @Override // io.reactivex.functions.Action
    public void run() {
        Address address = savedAddress.getAddress();
        address.setSavedAddressType(1);
        address.setUpdatedAt(System.currentTimeMillis());
        PrefManager.getInstance();
        address.setCountry(PrefManager.getCountryCode().toUpperCase());
        this.helper.configSyncManager.adpDataManager.getDBManager().getAddressDao().insert(address);
    }

    public SaveAddressTask(ProductCartHelper productCartHelper, SavedAddress savedAddress) {
        this.helper = productCartHelper;
        this.savedAddress = savedAddress;
    }
}
