package com.sydevan.me.ui.home.location.addlocation;

import androidx.lifecycle.Observer;

import com.sydevan.me.util.AppConstants;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.dpod.MenuConfigModel;

import lib.common.shared.support.core.internal.LocationEventObserver;

/**
 * The store delivering to the confirmed pin, fetched when the address sheet is submitted: once it
 * is known, the address (the pin's text and the sheet's fields) is added for the user; the saved
 * address reaches the location screen through LocationEventObserver. A failed lookup is shown.
 */
public final class StoreDetailsObserver implements Observer<Result<Store>> {
    public final LocationAddressSheetListener listener;
    /** The menu config when the sheet was submitted. */
    public final MenuConfigModel menuConfig;
    public final String buildingName;
    public final String flatNo;
    public final String tag;
    public final String deliveryInstructions;
    public final String villaName;
    public final String compoundName;
    public final AppConstants.BuildingVillaAddressOption addressOption;

    public StoreDetailsObserver(LocationAddressSheetListener listener, MenuConfigModel menuConfig, String buildingName,
                                String flatNo, String tag, String deliveryInstructions, String villaName,
                                String compoundName, AppConstants.BuildingVillaAddressOption addressOption) {
        this.listener = listener;
        this.menuConfig = menuConfig;
        this.buildingName = buildingName;
        this.flatNo = flatNo;
        this.tag = tag;
        this.deliveryInstructions = deliveryInstructions;
        this.villaName = villaName;
        this.compoundName = compoundName;
        this.addressOption = addressOption;
    }

    @Override
    public void onChanged(Result<Store> result) {
        LocationFragment fragment = listener.locationFragment;
        if (result == null || fragment.getView() == null) {
            return;
        }
        if (!result.isSuccessful() || result.getData() == null) {
            fragment.handleFailure(result.getFailureResponse());
            return;
        }
        if (fragment.cameraLatLng == null) {
            return;
        }
        fragment.showProgressDialog();
        fragment.viewModel.registerAddress(fragment.cameraLatLng.getLatitude(), fragment.cameraLatLng.getLongitude(),
                fragment.tvLocation.getText().toString(), buildingName, flatNo, tag, deliveryInstructions, villaName,
                compoundName, addressOption.name())
                .observe(fragment.getViewLifecycleOwner(), new LocationEventObserver(fragment.viewModel, 2));
    }
}
