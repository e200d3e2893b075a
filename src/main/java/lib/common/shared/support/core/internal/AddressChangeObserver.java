/*
 * Passes each observed address to the home fragment, or, when the address is null, asks the
 * fragment to validate the captured location by its coordinates instead.
 */
package lib.common.shared.support.core.internal;

import android.location.Location;

import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.db.entity.address.Address;
import androidx.lifecycle.Observer;

public final class AddressChangeObserver implements Observer<Address> {

    public final HomeFragment fragment;
    public final Location location;

    public AddressChangeObserver(HomeFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void onChanged(Address address) {
        if (address != null) {
            fragment.applyAddress(address);
        } else {
            // The null case falls back to the location captured at construction, so that location
            // must be non-null.
            fragment.validateLocation(location.getLatitude(), location.getLongitude(), "", 0, 0);
        }
    }
}
