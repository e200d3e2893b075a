/*
 * Dialog callbacks for the delivery and pickup screen. Confirming clears the selected city;
 * cancelling does nothing.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.util.DialogUtils;

public final class DeliveryPickupResetListener implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment fragment;

    public DeliveryPickupResetListener(DeliveryPickupFragment deliveryPickupFragment) {
        this.fragment = deliveryPickupFragment;
    }

    @Override
    public final void onConfirm() {
        DeliveryPickupFragment deliveryPickupFragment = this.fragment;
        // The city id is set to -1 and the city field is reset. The reset is skipped when
        // etCityAuto is null, which happens when the view is not bound.
        deliveryPickupFragment.selectedCityId = -1;
        KFCAutoCompleteView kFCAutoCompleteView = deliveryPickupFragment.etCityAuto;
        if (kFCAutoCompleteView != null) {
            kFCAutoCompleteView.reset();
        }
    }

    @Override
    public final void onCancel() {
    }
}
