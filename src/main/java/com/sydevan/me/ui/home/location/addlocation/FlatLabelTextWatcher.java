/*
 * Watches the flat label field of the address bottom sheet. After each edit the continue button
 * state is refreshed and, when the field holds text, its error is cleared; no helper text is reset
 * here.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.text.Editable;
import android.text.TextWatcher;

public final class FlatLabelTextWatcher implements TextWatcher {
    public final LocationAddressBottomSheet bottomSheet;

    public FlatLabelTextWatcher(LocationAddressBottomSheet bottomSheet) {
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
        if (s.length() > 0)
            bottomSheet.tilFlatLabel.setError(null);
    }
}
