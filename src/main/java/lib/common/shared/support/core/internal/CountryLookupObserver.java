/*
 * Acts on one UserModel answer for a chosen country validation. The progress dialog is dismissed
 * and the confirm event is logged whatever the answer is. A null answer then ends in an error
 * message, and any other answer applies the country to the preferences, the fragment and the map.
 */
package lib.common.shared.support.core.internal;

import androidx.lifecycle.Observer;

import com.kfc.qatar.R;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

/**
 * The server's answer to the location screen's country switch (AddCartNoTableTask): the new
 * country is stored, the host told, and the map moved to the country; source labels the event.
 */
public final class CountryLookupObserver implements Observer<UserModel> {
    public final LocationFragment fragment;
    public final CountrySpecificValidation validation;
    public final String source;

    public CountryLookupObserver(LocationFragment fragment, CountrySpecificValidation validation, String source) {
        this.fragment = fragment;
        this.validation = validation;
        this.source = source;
    }

    @Override
    public void onChanged(UserModel userModel) {
        fragment.hideProgressDialog();
        // This runs before setCountry below, so the first argument is still the country selected
        // before the switch and the second is the one asked for.
        fragment.viewModel.logAnalyticsEventWithParams(PrefManager.getInstance().getSelectedCountryCode(),
                validation.getCountry(), source, "Confirm", false);
        // A null answer leaves the stored country, the flag and the override fields as they were.
        if (userModel == null) {
            fragment.showErrorMessage(fragment.getString(R.string.txt_something_went_wrong));
            return;
        }
        PrefManager.setCountry(validation.getCountry());
        fragment.updateFlag();
        // These two fields are set together, so the fragment records which validation replaced the
        // stored country.
        fragment.isCountryOverridden = true;
        fragment.overriddenCountry = validation;
        if (fragment.host != null) {
            fragment.host.onCountryChanged();
        }
        fragment.moveToLocation(new LatLng(validation.getDefaultLat(), validation.getDefaultLng()));
    }
}
