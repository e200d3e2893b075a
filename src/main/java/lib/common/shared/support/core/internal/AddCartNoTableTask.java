/*
 * Reacts to a country picked in a dialog on the location screen. With a validation, it shows
 * progress and asks the fragment's view model for that country's details, passing the result to a
 * CountryLookupObserver along with the payload string. With none, the fragment is told the
 * validation is missing.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.List;
import io.reactivex.functions.Action;

/**
 * The location screen's country switch: owner is the LocationFragment, payload the screen name.
 */
public final class AddCartNoTableTask implements DialogUtils.CountryChangeListener {

    public final Object owner;

    public final Object payload;

    public AddCartNoTableTask(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onCountrySelected(CountrySpecificValidation validation) {
        // owner must be a LocationFragment and payload a String, or the casts throw
        // ClassCastException.
        LocationFragment fragment = (LocationFragment) this.owner;
        if (validation != null) {
            fragment.showProgressDialog();
            // The lookup key is upper-cased, so "qa" is sent as "QA".
            fragment.viewModel.getCountryDetails(validation.getCountry().toUpperCase()).observe(fragment.getViewLifecycleOwner(), new CountryLookupObserver(fragment, validation, ((String) this.payload)));
        } else {
            fragment.onCountryValidationMissing();
        }
    }
}
