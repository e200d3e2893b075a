/*
 * Watches the compound name field of the address bottom sheet. After each edit it recomputes the
 * continue button state and, once the field holds text, clears the field's error and helper text.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.text.Editable;
import android.text.TextWatcher;

public final class CompoundNameTextWatcher implements TextWatcher {
    public final LocationAddressBottomSheet bottomSheet;

    public CompoundNameTextWatcher(LocationAddressBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        bottomSheet.updateContinueButton();

        // Only non-empty text clears the messages, so emptying the field leaves any earlier error
        // in place.
        if (s.length() > 0) {
            bottomSheet.tilCompoundName.setError(null);
            bottomSheet.tilCompoundName.setHelperText("");
        }
    }
}
