/*
 * Dialog callbacks for a location fragment where only cancelling has an effect: it calls the
 * fragment's onDialogCancelled, and confirming does nothing.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class LocationDialogListener implements DialogUtils.DialogActionListener {
    public final LocationFragment locationFragment;

    public LocationDialogListener(LocationFragment locationFragment) {
        this.locationFragment = locationFragment;
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onConfirm() {
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onCancel() {
        this.locationFragment.onDialogCancelled();
    }
}
