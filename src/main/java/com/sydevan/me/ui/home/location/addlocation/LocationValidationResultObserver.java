/*
 * Applies a delivery serviceability answer for the map pin and drops it if the camera has moved
 * since construction. Failures are sorted by code: some get an inline shaken error, some a
 * minimum-amount alert, some a failure dialog or handler, and some a dialog or a plain message.
 * Every failure is tracked as not serviceable. A success that carries a store saves the validator
 * and is tracked as serviceable. Finally selectionSource becomes 4, and the confirm button and
 * marker title follow isServiceable and ignoreValidation.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.location.LocationValidator;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CallbackAdapter5;
import lib.common.shared.support.core.internal.NetworkUtils4;

public final class LocationValidationResultObserver implements Observer {
    public final LocationFragment fragment;
    /** Where the pin stood when it was checked; the answer for a place it has left is dropped. */
    public final LatLng askedAt;


    public LocationValidationResultObserver(LocationFragment fragment) {
        this.fragment = fragment;
        this.askedAt = fragment.cameraLatLng;
    }

    @Override
    public void onChanged(Object result) {
        Result locationValidationResult = (Result) result;
        if (!java.util.Objects.equals(askedAt, fragment.cameraLatLng)) {
            return;
        }
        // INVISIBLE keeps the view's layout space, so the error area does not shift when it
        // reappears.
        if (fragment.tvErrorLocation != null) {
            fragment.tvErrorLocation.setVisibility(View.INVISIBLE);
        }
        if (!locationValidationResult.isSuccessful()) {
            // Only 409 and 400 mark the pin not serviceable. Codes 411 and 457, and any code
            // without a branch, leave isServiceable as it was.
            if (locationValidationResult.getFailureResponse().getCode() == 409) {
                fragment.isServiceable = false;
                fragment.tvErrorLocation.setVisibility(View.VISIBLE);
                fragment.tvErrorLocation.setText(locationValidationResult.getFailureResponse().getMessage());
                // Shake the error text
                ObjectAnimator.ofFloat(fragment.tvErrorLocation, "translationX", new float[]{0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f}).setDuration(1000).start();

            } else if (locationValidationResult.getFailureResponse().getCode() == 411) {
                // A minimum-amount failure opens an alert whose actions go to a
                // LocationFragmentListener for this fragment.
                DialogUtils.showMinimumAmountAlert(fragment.requireActivity(), locationValidationResult.getFailureResponse().getMessage(), new LocationFragmentListener(fragment));
            } else if (locationValidationResult.getFailureResponse().getCode() == 400) {
                fragment.isServiceable = false;
                FailureResponse failureResponse = locationValidationResult.getFailureResponse();

                // A non-empty attributes list gets the full failure dialog; a null or empty one
                // goes to the fragment's handleFailure instead.
                if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() != 0) {
                    DialogUtils.showFailureDialog(failureResponse, fragment.getActivity(), "", new LocationActionListener(fragment), "Location");
                } else {
                    fragment.handleFailure(failureResponse);
                }

            } else if (locationValidationResult.getFailureResponse().getCode() == 457) {

                FailureResponse failureResponse = locationValidationResult.getFailureResponse();

                // The dialog needs both a heading and at least one attribute. Without them, only
                // the failure message is shown.
                if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null
                        && failureResponse.getAttributesList().size() != 0) {

                    // Skipped when the fragment is detached or its activity is finishing, because
                    // a Dialog cannot be shown on it. In that case nothing is shown at all.
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {

                        Dialog dialog = new Dialog(fragment.getActivity());

                        DialogUtils.showFridayPrayerDialog(dialog, failureResponse,
                                fragment.getActivity(), new CallbackAdapter5(fragment, 2));
                    }
                } else {
                    fragment.showErrorMessage(failureResponse.getMessage());
                }
            }

            // Tracked for every unsuccessful result, whatever its code, including codes that no
            // branch above handles.
            fragment.locationViewModel.trackServiceability(fragment.selectionSource, "IsNotServiceable",
                    NetworkUtils4.getNetworkType(fragment.getActivity()), fragment.searchQuery, "Delivery");
        } else if (locationValidationResult.getData() != null && ((LocationValidator) locationValidationResult.getData()).getStore() != null) {

            // A success with no data or no store changes nothing here: isServiceable keeps its
            // earlier value and nothing is tracked.
            fragment.isServiceable = true;
            fragment.locationValidator = (LocationValidator) locationValidationResult.getData();
            fragment.locationViewModel.trackServiceability(fragment.selectionSource, "IsServiceable",
                    NetworkUtils4.getNetworkType(fragment.getActivity()), fragment.searchQuery, "Delivery");
        }
        // Set after every result that passes the staleness check, so the next tracking call
        // reports 4 unless something sets another source first.
        fragment.selectionSource = 4;

        // ignoreValidation forces the disabled state for one result even when the pin is
        // serviceable, and then clears itself.
        if (!fragment.isServiceable || fragment.ignoreValidation) {

            if (fragment.ignoreValidation) {
                fragment.ignoreValidation = false;
            }

            fragment.btnConfirmLocation.setEnabled(false);
            // The title is refreshed and shown only when it is hidden and does not already read
            // the not-delivering text, so a title already on screen is left as it is.
            if (!fragment.tvMarkerTitle.getText().toString().trim()
                    .equalsIgnoreCase(AppResources.Companion.getInstance(App.instance).getString(R.string.sorry_we_dont_deliver_here))
                    && fragment.tvMarkerTitle.getVisibility() == View.GONE) {
                fragment.updateMarkerTitle();
                LocationFragment.setMarkerVisibility(fragment.tvMarkerTitle, fragment.vTriange, View.VISIBLE);
            }
        } else {
            // Confirm is enabled only for a serviceable pin with no pending ignore.
            fragment.btnConfirmLocation.setEnabled(true);
            fragment.tvErrorLocation.setVisibility(View.INVISIBLE);
        }

    }
}
