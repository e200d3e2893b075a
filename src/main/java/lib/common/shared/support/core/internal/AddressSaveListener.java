/*
 * Records where the chosen store went after a save request answers. On success the store id from
 * the response goes into the locally saved address, and on failure the saved address is cleared.
 * In both cases the raw result is then pushed to the live data.
 */
package lib.common.shared.support.core.internal;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.listener.ResponseListener;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import androidx.lifecycle.MutableLiveData;

public final class AddressSaveListener implements ResponseListener<Address> {
    public final HomeAddressPresenter presenter;
    public final MutableLiveData resultLiveData;
    public final Store store;

    public AddressSaveListener(HomeAddressPresenter homeAddressPresenter, Store store, MutableLiveData mutableLiveValue) {
        this.presenter = homeAddressPresenter;
        this.store = store;
        this.resultLiveData = mutableLiveValue;
    }

    @Override
    public final void success(Result<Address> result) {
        boolean isSuccessful = result.isSuccessful();
        HomeAddressPresenter homeAddressPresenter = this.presenter;
        Store store = this.store;
        if (isSuccessful && result.getData() != null) {
            // An address that is already saved keeps its delivery type; only its store id is
            // replaced, and if it has no store only the timestamp changes.
            SavedAddress address = homeAddressPresenter.parent.prefManager.getSavedAddress();
            if (address != null) {
                Store store2 = address.getStore();
                if (store2 != null) {
                    store2.setId(result.getData().getId());
                    address.setStore(store2);
                }
            } else {
                // With nothing saved yet, the store passed at construction becomes the saved
                // store, so the caller must have filled it in.
                address = new SavedAddress();
                store.setId(result.getData().getId());
                address.setStore(store);
                String addressType = store.getAddressType();
                // Throws NullPointerException when the store has no address type, which is the
                // same outcome the string switch would have.
                addressType.getClass();
                // Maps the type to a delivery code, e.g. DRIVETHRU gives 5; any other type leaves
                // the SavedAddress default.
                switch (addressType) {
                    case "PICKUP":
                        address.setDeliveryType(1);
                        break;
                    case "DRIVETHRU":
                        address.setDeliveryType(5);
                        break;
                    case "DINEIN":
                        address.setDeliveryType(4);
                        break;
                }
            }
            address.setTime(System.currentTimeMillis());
            homeAddressPresenter.parent.prefManager.saveAddress(address);
        } else {
            // A failed or empty response wipes any earlier address instead of leaving a stale
            // store behind.
            homeAddressPresenter.parent.prefManager.saveAddress((SavedAddress) null);
        }
        // Sent after the preference write, so observers that read preferences see the new state.
        this.resultLiveData.setValue(result);
    }
}
