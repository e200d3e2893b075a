/*
 * Relays the delivery-instruction bottom sheet's actions to the fragment's view model logger:
 * closing logs code 2 alone, while submitting logs code 1 with the main instructions and the
 * custom text.
 */
package com.app.ridertrackinglibrary.views.fragments

import com.app.ridertrackinglibrary.views.bottomsheets.RiderDeliveryInstructionBottomSheet

class DeliveryInstructionActionListener(
    private val fragment: RiderTrackingMapFragment
) : RiderDeliveryInstructionBottomSheet.OnActionClickListener {


    override fun onClickCloseDialog() {
        fragment.viewModel.logSendDeliveryInstructionsEvent(2)
    }

    override fun onClickSubmitInstruction(mainInstructions: String, customInstruction: String) {
        fragment.viewModel.logSendDeliveryInstructionsEvent(
            1, mainInstructions, customInstruction
        )
    }
}
