/*
 * Logs the call-rider bottom sheet's two actions through the fragment's view model, passing code 1
 * for a call and 2 for closing the dialog.
 */
package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet

class CallRiderActionListener(
    private val fragment: RiderTrackingMapFragment
) : CallDeliveryRiderBottomSheet.OnActionClickListener {

    override fun onClickCallRider() {
        fragment.viewModel.logCallRiderEvent(1)
    }

    override fun onClickCloseDialog() {
        fragment.viewModel.logCallRiderEvent(2)
    }
}
