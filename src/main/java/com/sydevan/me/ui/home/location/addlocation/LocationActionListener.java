/*
 * Connects a failure dialog to a location fragment: the selected attribute's action is passed to
 * handleAction, and the checked flag and identifier list are ignored.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;
import com.solmeno.common.base_response.Attributes;
import com.torlevex.api.model.others.Identifier;

import java.util.List;

public final class LocationActionListener implements DialogUtils.FailureActionListener {
    public final LocationFragment locationFragment;

    public LocationActionListener(LocationFragment locationFragment) {
        this.locationFragment = locationFragment;
    }

    @Override
    public final void onAttributeSelected(Attributes attributes, boolean checked, List<? extends Identifier> list) {
        this.locationFragment.handleAction(attributes.getAction());
    }
}
