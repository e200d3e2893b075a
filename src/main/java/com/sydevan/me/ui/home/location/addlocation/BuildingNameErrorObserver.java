/*
 * Reacts to an Event that reports a missing building name on the address bottom sheet. For a fresh
 * event it puts an error text from the session config on the building-name input layout, gives the
 * field focus with a visible cursor, and opens the soft keyboard. The text is reached through the
 * sheet's view model, then pickupRepo, then the home data config. If any link in that chain is
 * null, the empty string is used instead.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.AddressRepository;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ViewUtils;

public final class BuildingNameErrorObserver implements Observer {
    public final LocationAddressBottomSheet bottomSheet;

    public BuildingNameErrorObserver(LocationAddressBottomSheet locationAddressBottomSheet) {
        this.bottomSheet = locationAddressBottomSheet;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        LocationAddressBottomSheet locationAddressBottomSheet = this.bottomSheet;
        locationAddressBottomSheet.getClass();
        // A null value, or an event that already reports itself as handled, is ignored. Only a
        // fresh event changes the field.
        if (event != null && !event.isAlreadyHandled()) {
            TextInputLayout textInputLayout = locationAddressBottomSheet.tilBuildingName;
            AddressRepository addressRepository = locationAddressBottomSheet.getViewModel().pickupRepo;
            // This is the fallback when any accessor in the chain below returns null, so setError
            // here is never passed null.
            String errorMessage = "";
            // Each link is null-checked in order, from getConfig down to getEmptyBuildName, before
            // the message is read. The getters are called again for every check and once more for
            // the read.
            if (!(addressRepository.session.homeDataRepository.getConfig() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages().getVALIDATION() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyBuildName() == null)) {
                errorMessage = addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyBuildName();
            }
            textInputLayout.setError(errorMessage);
            // Focus and cursor are set before the keyboard is requested, so typing goes into the
            // building-name field.
            locationAddressBottomSheet.etBuildingName.requestFocus();
            locationAddressBottomSheet.etBuildingName.setCursorVisible(true);
            ViewUtils.showKeyboard(locationAddressBottomSheet.requireActivity());
        }
    }
}
