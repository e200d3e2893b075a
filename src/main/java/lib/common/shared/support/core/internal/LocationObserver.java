/*
 * Handles the reverse-geocoded LocationData for the carhop screen. If the detected country matches
 * both the current validation and the stored country code, the observer asks the pickup view model
 * for the nearest store at this location. Otherwise it opens the country-change dialog, passing
 * the detected country when it is in the known list and the current validation when it is not. The
 * raw location reaches the dialog only when no country name was found.
 */
package lib.common.shared.support.core.internal;

import android.location.Location;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.NearestStoreObserver;
import com.torlevex.api.model.config.CountrySpecificValidation;
import androidx.lifecycle.Observer;

public final class LocationObserver implements Observer {
    public final CarhopFragment fragment;
    public final CountrySpecificValidation validation;
    public final Location location;

    public LocationObserver(CarhopFragment fragment, CountrySpecificValidation validation, Location location) {
        this.fragment = fragment;
        this.validation = validation;
        this.location = location;
    }

    public void onChanged(Object obj) {
        LocationData it = (LocationData) obj;
        // An empty country name means the lookup gave no country, so the original location goes to
        // the dialog for reuse.
        if (!TextFormatUtils.isEmpty(it.countryName)) {
            String shortCountryName = it.shortCountryName;
            if (this.validation != null && shortCountryName != null
                    && shortCountryName.equalsIgnoreCase(this.validation.getShortCountryName())) {
                // The detected country, the validation's country and the stored country code must
                // all agree. The return then skips every dialog below.
                if (PrefManager.getInstance().getCountryCode().equalsIgnoreCase(shortCountryName)) {
                    this.fragment.pickupViewModel.getNearestStore(this.location.getLatitude(), this.location.getLongitude())
                            .observe(this.fragment.getViewLifecycleOwner(), new NearestStoreObserver(this.fragment, this.location));
                    return;
                }
            }
            // The known-country lookup decides which country the dialog offers: the detected one
            // when found, otherwise the current validation passed twice.
            if (shortCountryName != null && CheckoutUtils.findCountryByShortName(shortCountryName) != null) {
                this.fragment.hideProgressDialog();
                CountrySpecificValidation findCountryByShortName = CheckoutUtils.findCountryByShortName(shortCountryName);
                if (findCountryByShortName != null) {
                    this.fragment.showCountryChangeDialog(this.validation, findCountryByShortName, it, (Location) null);
                }
            } else {
                this.fragment.showCountryChangeDialog(this.validation, this.validation, it, (Location) null);
            }
        } else {
            this.fragment.showCountryChangeDialog(this.validation, this.validation, it, this.location);
        }
    }
}
