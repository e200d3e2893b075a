/*
 * Dialog callback that, on confirm, drops the fragment's stored error dialog and clears the city
 * auto-complete's selection; cancel does nothing, so the selection stays as it was.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.util.DialogUtils.DialogActionListener;

public final class CityAutoCompleteResetListener implements DialogActionListener {
    public final DriveThruFragment fragment;

    public CityAutoCompleteResetListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        this.fragment.errorDialog = null;
        KFCAutoCompleteView cityView = this.fragment.etCityAuto;
        // The city view can be null here, and then only the dialog reference is cleared.
        if (cityView != null) {
            cityView.resetSelection();
        }

    }
}
