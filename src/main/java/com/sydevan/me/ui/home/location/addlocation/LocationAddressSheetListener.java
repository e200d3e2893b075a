/*
 * Holds a location fragment for the address bottom sheet's listener interface and declares no
 * callbacks of its own.
 */
package com.sydevan.me.ui.home.location.addlocation;

public final class LocationAddressSheetListener implements LocationAddressBottomSheet.BottomSheetListener {
    public final LocationFragment locationFragment;

    public LocationAddressSheetListener(LocationFragment locationFragment) {
        this.locationFragment = locationFragment;
    }
}
