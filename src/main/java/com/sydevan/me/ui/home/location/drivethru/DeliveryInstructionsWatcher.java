/*
 * Text watcher for the delivery instructions field that clears the surrounding layout's error
 * after every edit, so an earlier validation message disappears as soon as the user types; the
 * other two callbacks are empty.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.text.Editable;
import android.text.TextWatcher;

public final class DeliveryInstructionsWatcher implements TextWatcher {
    public final DriveThruFragment fragment;

    public DeliveryInstructionsWatcher(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.fragment.tilDeliveryInstructions.setError(null);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
