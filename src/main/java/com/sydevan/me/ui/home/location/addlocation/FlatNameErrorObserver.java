/*
 * Reacts to an Event that reports a missing flat name on the address bottom sheet. For a fresh
 * event it sets the config's empty-flat-name text as the error on the flat label layout, then
 * focuses etFlatNo with a visible cursor and opens the keyboard. The text is read through the view
 * model's pickupRepo session config, falling back to the empty string when any step is null.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.AddressRepository;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ViewUtils;

public final class FlatNameErrorObserver implements Observer {
    public final LocationAddressBottomSheet bottomSheet;

    public FlatNameErrorObserver(LocationAddressBottomSheet locationAddressBottomSheet) {
        this.bottomSheet = locationAddressBottomSheet;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        LocationAddressBottomSheet locationAddressBottomSheet = this.bottomSheet;
        locationAddressBottomSheet.getClass();
        // Null or already-handled events leave the form unchanged.
        if (event != null && !event.isAlreadyHandled()) {
            TextInputLayout textInputLayout = locationAddressBottomSheet.tilFlatLabel;
            AddressRepository addressRepository = locationAddressBottomSheet.getViewModel().pickupRepo;
            // This is the default when the config, model, error messages, VALIDATION section or
            // flat-name message is null; setError never gets null here.
            String errorMessage = "";
            // The whole chain is re-read for each null check and again for the value. It is the
            // same chain the building-name observer uses, ending at getEmptyFlatName.
            if (!(addressRepository.session.homeDataRepository.getConfig() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages().getVALIDATION() == null || addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyFlatName() == null)) {
                errorMessage = addressRepository.session.homeDataRepository.getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyFlatName();
            }
            textInputLayout.setError(errorMessage);
            // The error is shown on tilFlatLabel, but focus goes to etFlatNo, so the keyboard
            // opens on the flat number field.
            locationAddressBottomSheet.etFlatNo.requestFocus();
            locationAddressBottomSheet.etFlatNo.setCursorVisible(true);
            ViewUtils.showKeyboard(locationAddressBottomSheet.requireActivity());
        }
    }
}
