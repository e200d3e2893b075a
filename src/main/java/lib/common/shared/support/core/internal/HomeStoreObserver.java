/*
 * Passes the store from a successful location validation result to the home fragment, with false
 * as the second argument. The Result is fixed at construction and the observed value is ignored,
 * so every change re-reads that same Result.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.location.LocationValidator;
import androidx.lifecycle.Observer;

public final class HomeStoreObserver implements Observer {
    public final HomeFragment fragment;
    public final Result result;

    public HomeStoreObserver(HomeFragment fragment, Result result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onChanged(Object obj) {
        Result result = this.result;
        if (result.isSuccessful()) {
            Store store = ((LocationValidator) result.getData()).getStore();
            this.fragment.updateStore(store, false);
        }
    }
}
