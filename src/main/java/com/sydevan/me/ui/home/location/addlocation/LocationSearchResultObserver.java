/*
 * Reacts to a reverse-geocoded address for the map pin. An answer counts only if the camera
 * position still equals the one captured at construction. A non-empty address in the selected
 * country is shown and validation starts. An address in another known country brings up a
 * country-change bottom sheet, but only while this fragment is the one on screen. In every other
 * case the map moves back to the view model's current position.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.gms.map.LatLng;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.List;
import java.util.Objects;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfirmClickListener;
import lib.common.shared.support.core.internal.LocationData;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class LocationSearchResultObserver implements Observer {
    public final LocationFragment fragment;
    public final CountrySpecificValidation countryValidation;
    /** Where the pin stood when its address was asked for; the answer for a place it has left is dropped. */
    public final LatLng askedAt;

    public LocationSearchResultObserver(LocationFragment fragment, CountrySpecificValidation countryValidation) {
        this.fragment = fragment;
        this.countryValidation = countryValidation;
        // This position is captured once per observer, so each asked-for pin position needs its
        // own observer for the staleness check to mean anything.
        this.askedAt = fragment.cameraLatLng;
    }

    @Override
    public void onChanged(Object locationDataObject) {
        LocationData locationData = (LocationData) locationDataObject;
        // Objects.equals treats two nulls as equal, so a null captured position still matches a
        // camera position that is still null.
        if (!Objects.equals(askedAt, fragment.cameraLatLng)) {
            return;
        }

        if (!TextFormatUtils.isEmpty(locationData.address)) {
            String shortCountryName = locationData.shortCountryName;

            // The country must match both the validation rule passed in and the country code saved
            // in preferences. A null rule or a null country name falls through to the branches
            // below.
            if (countryValidation != null && shortCountryName != null &&
                    shortCountryName.equalsIgnoreCase(countryValidation.getShortCountryName()) &&
                    PrefManager.getInstance().getSelectedCountryCode().equalsIgnoreCase(shortCountryName)) {
                fragment.etSearchAddress.setCursorVisible(false);
                fragment.setViewsVisibility(View.GONE, View.VISIBLE);
                LocationFragment.setMarkerVisibility(fragment.tvMarkerTitle, fragment.vTriange, View.GONE);
                fragment.tvLocation.setText(locationData.address.trim());
                fragment.locationViewModel.addressResult.setValue(null);
                // Validation starts only on this branch, after the address text is shown and the
                // marker title is hidden.
                fragment.validateLocation();

            } else if (shortCountryName != null && CheckoutUtils.findCountryByShortName(shortCountryName) != null) {
                LocationFragment.setMarkerVisibility(fragment.tvMarkerTitle, fragment.vTriange, View.GONE);

                // The sheet appears only while this fragment fills the full menu container and
                // still has a view. A result that arrives after navigating away therefore shows
                // nothing, though the marker has already been hidden.
                if (fragment.getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment &&
                        fragment.getView() != null) {

                    CountrySpecificValidation countrySpecificValidation =
                            CheckoutUtils.findCountryByShortName(shortCountryName);
                    // The branch test already found this country, and the second lookup is
                    // required to be non-null, throwing NullPointerException if it is not.
                    Objects.requireNonNull(countrySpecificValidation);

                    fragment.setViewsVisibility(View.GONE, View.GONE);
                    FragmentActivity activity = fragment.getActivity();
                    countrySpecificValidation.getCountry();

                    String newCountryName = countrySpecificValidation.getFullCountryName();

                    List<CartTable> cartItems = fragment.cartItems;
                    // A null list counts as an empty cart. The drop-cart warning is visible only
                    // when the cart holds at least one item.
                    boolean isCartEmpty = cartItems == null || cartItems.size() <= 0;

                    // Built from the fragment and the target country, then handed to the change
                    // button's click listener.
                    ChangeCountryListener dismissListener =
                            new ChangeCountryListener(fragment, countrySpecificValidation);

                    BottomSheetDialog bottomSheetDialog =
                            new BottomSheetDialog(activity, R.style.BottomSheetDialog);
                    bottomSheetDialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
                    AppCompatTextView tvCartWarning =
                            bottomSheetDialog.findViewById(R.id.tv_drop_cart_msg);
                    AppCompatTextView tvDescription =
                            bottomSheetDialog.findViewById(R.id.tv_description);
                    AppCompatButton btnChangeCountry =
                            bottomSheetDialog.findViewById(R.id.btn_change_country);

                    tvCartWarning.setVisibility(isCartEmpty ? View.GONE : View.VISIBLE);
                    // The first format argument is the currently selected country's name and the
                    // second is the target country's full name.
                    String message = String.format(
                            AppResources.Companion.getInstance(App.instance).getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait),
                            PrefManager.getInstance().getSelectedCountryName(), newCountryName);
                    tvDescription.setText(message);

                    btnChangeCountry.setOnClickListener(new ConfirmClickListener(
                            dismissListener, bottomSheetDialog, 1));


                    bottomSheetDialog.show();
                }
            } else {
                // An address whose country is missing or unknown sends the camera back to the view
                // model's current position.
                fragment.moveToLocation(fragment.locationViewModel.getCurrentLatLng());

            }
        } else {
            // An empty address gets the same fallback.
            fragment.moveToLocation(fragment.locationViewModel.getCurrentLatLng());

        }
    }
}
