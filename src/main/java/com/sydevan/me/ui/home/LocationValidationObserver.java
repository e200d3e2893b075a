/*
 * Handles the result of validating a location and moves the home screen on by outcome. On success
 * it reloads the menu config, then acts on the session's order mode. In delivery mode with no
 * address it looks up stores for the coordinates. In other modes it saves and registers the
 * returned store, but only when no store is selected and the store offers that mode. Next it
 * fetches the menu config detail, only while pendingTabFlag is false. On failure it hides the
 * bottom bar and branches on the response code.
 */
package com.sydevan.me.ui.home;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.address.Services;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.location.LocationValidator;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.MenuConfigObserver;
import lib.common.shared.support.core.internal.HomeStoreObserver;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class LocationValidationObserver implements Observer {
    public final HomeFragment fragment;
    public final String address;
    public final double latitude;
    public final double longitude;
    /**
     * requestCode is passed unchanged to fetchMenuConfigDetail.
     */
    public final int requestCode;

    public LocationValidationObserver(HomeFragment fragment, String address, double latitude, double longitude, int requestCode) {
        this.fragment = fragment;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.requestCode = requestCode;
    }

    @Override
    public final void onChanged(Object dataResult) {
        Result<LocationValidator> result = (Result<LocationValidator>) dataResult;
        HomeFragment this$0 = fragment;
        this$0.getClass();
        if (result.isSuccessful()) {
            this$0.homeViewModel.loadMenuConfig();
            if (result.getData() != null) {
                // getOrderMode must return non-null, since the value is compared with
                // equalsIgnoreCase and used in a switch.
                String orderMode = this$0.homeViewModel.repository.session.getOrderMode();
                // leaving this block skips saving a store that doesn't offer the order mode
                storeSetup:
                {
                    // In delivery mode, stores are looked up only when no address was supplied.
                    // The result goes to AddressValidationObserver with checkCountry false, so the
                    // label is set only for the selected country.
                    if (orderMode.equalsIgnoreCase("DELIVERY")) {
                        if (TextFormatUtils.isEmpty(this.address))
                            this$0.homeViewModel.fetchStoresByLocation(this.latitude, this.longitude).observe(this$0.getViewLifecycleOwner(), new AddressValidationObserver(this$0, false, null));
                    } else {
                        // A store is set up only when none is selected yet and the result carries
                        // one.
                        if (this$0.homeViewModel.dataSource.getSelectedStore() == null && result.getData().getStore() != null) {
                            // A store with no services skips the mode check and is still saved and
                            // registered.
                            if (result.getData().getStore().getServices() != null) {
                                Services service = result.getData().getStore().getServices();
                                if (service != null) {
                                    // The switch matches case exactly, unlike the equalsIgnoreCase
                                    // checks around it; "Store" would reach default and pass
                                    // without a services check.
                                    switch (orderMode) {
                                        case "STORE":
                                            // A service flag of 0 breaks out of storeSetup, so
                                            // nothing is saved or registered, but the menu config
                                            // step below still runs.
                                            if (service.getTak() == 0)
                                                break storeSetup;
                                            break;
                                        case "DRIVETHRU":
                                            if (service.getDriveThru() == 0)
                                                break storeSetup;
                                            break;
                                        case "CARHOP":
                                            if (service.getCarHop() == 0)
                                                break storeSetup;
                                            break;
                                        case "DINEIN":
                                            if (service.getDin() == 0)
                                                break storeSetup;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // Both types take the order mode, then STORE and CARHOP replace the
                            // address type with PICKUP. For example, CARHOP ends with type PICKUP
                            // and subtype CARHOP.
                            result.getData().getStore().setAddressSubType(orderMode);
                            result.getData().getStore().setAddressType(orderMode);
                            if (orderMode.equalsIgnoreCase("STORE") || orderMode.equalsIgnoreCase("CARHOP"))
                                result.getData().getStore().setAddressType("PICKUP");
                            // The store is saved locally before registration, and the registration
                            // result goes to HomeStoreObserver together with the whole validation
                            // result.
                            this$0.homeViewModel.dataSource.saveStoreAddress(result.getData().getStore());
                            this$0.homeViewModel.registerStore2(result.getData().getStore(), false).observe(this$0.getViewLifecycleOwner(), new HomeStoreObserver(this$0, result));
                        }
                    }
                }
                // Once pendingTabFlag is set, here or in the failure path, later results skip the
                // detail fetch until the flag is cleared.
                if (!this$0.pendingTabFlag) {
                    this$0.pendingTabFlag = true;
                    // The menu config is read before the fetch and is handed, with the result's
                    // store, to MenuConfigObserver.
                    MenuConfigModel menuConfigModel = this$0.homeViewModel.repository.getMenuConfig();
                    this$0.homeViewModel.fetchMenuConfigDetail(this.requestCode, "").observe(this$0.getViewLifecycleOwner(),
                            new MenuConfigObserver(this$0, menuConfigModel, result.getData().getStore()));
                }
            }
            // Every success ends here, so the code below runs only for unsuccessful results.
            return;
        }
        // A failure sets pendingTabFlag and hides the bottom bar before the code is checked. Codes
        // other than 409, 411, 457 and 400 get nothing further.
        this$0.pendingTabFlag = true;
        this$0.navigationHost.setBottomBarVisible(false);
        // 409 repeats the location change with an empty address, while 411 passes the original
        // address along.
        if (result.getFailureResponse().getCode() == 409) {
            result.getFailureResponse().getMessage();
            this$0.onLocationChanged(this.latitude, this.longitude, "");
        } else if (result.getFailureResponse().getCode() == 411) {
            result.getFailureResponse().getMessage();
            this$0.onLocationChanged(this.latitude, this.longitude, this.address);
        } else if (result.getFailureResponse().getCode() == 457) {
            FailureResponse failureResponse = result.getFailureResponse();
            // A 457 with a heading and a non-empty attribute list gets a dialog; without them,
            // only its message is shown.
            if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() != 0) {
                // Any progress dialog that is showing is dismissed before the field is replaced by
                // the new Dialog used for this failure.
                if (this$0.progressDialog != null && this$0.progressDialog.isShowing())
                    this$0.progressDialog.dismiss();

                // The dialog is built only while the activity is not finishing and the no-internet
                // view is absent or not visible.
                if (this$0.getActivity() != null && !this$0.getActivity().isFinishing()) {
                    if (this$0.rlNoInternetError == null || this$0.rlNoInternetError.getVisibility() != View.VISIBLE) {
                        this$0.progressDialog = null;
                        this$0.progressDialog = new Dialog(this$0.getActivity());
                        DialogUtils.showFridayPrayerDialog(this$0.progressDialog, failureResponse, this$0.getActivity(), new FailureDialogCallback(this$0));
                    }
                }
            } else
                this$0.showErrorMessage(failureResponse.getMessage());
        } else if (result.getFailureResponse().getCode() == 400) {
            // A 400 with attributes and a heading is kept on the fragment and locationRequested is
            // set; without them it goes to showFailure.
            if (result.getFailureResponse().getAttributesList() != null && result.getFailureResponse().getAttributesList().size() != 0 && result.getFailureResponse().getHeading() != null) {
                FailureResponse response = result.getFailureResponse();
                this$0.locationRequested = true;
                this$0.failureResponse = response;
                // With no address, stores for the coordinates are looked up and
                // AddressFailureObserver handles them with the kept response; with an address, the
                // error is shown at once.
                if (TextFormatUtils.isEmpty(this.address))
                    this$0.homeViewModel.fetchStoresByLocation(this.latitude, this.longitude).observe(this$0.getViewLifecycleOwner(), new AddressFailureObserver(this$0, response));
                else
                    this$0.showAddressError(this.address, response);
            } else
                this$0.showFailure(result.getFailureResponse());
        }
    }
}
