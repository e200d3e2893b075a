/*
 * After every edit to the building-name field, asks the bottom sheet to refresh its continue
 * button. Once the field holds at least one character, it clears the error that the building-name
 * error observer sets. The before and on-change callbacks are empty.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.text.Editable;
import android.text.TextWatcher;

public final class BuildingNameTextWatcher implements TextWatcher {
    public final LocationAddressBottomSheet bottomSheet;

    public BuildingNameTextWatcher(LocationAddressBottomSheet locationAddressBottomSheet) {
        this.bottomSheet = locationAddressBottomSheet;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LocationAddressBottomSheet locationAddressBottomSheet = this.bottomSheet;
        locationAddressBottomSheet.updateContinueButton();
        // An empty field leaves any error already shown in place; only non-empty text clears it.
        if (editable.length() > 0) {
            locationAddressBottomSheet.tilBuildingName.setError(null);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
