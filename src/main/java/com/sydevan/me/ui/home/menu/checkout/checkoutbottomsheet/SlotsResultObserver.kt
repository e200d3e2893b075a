/*
 * Takes the slot list result for the non-delivery checkout sheet: a non-empty list is stored on
 * the sheet and enables proceed, while null or empty data disables proceed and hides loading.
 */
package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

import com.torlevex.api.model.base.Result
import com.torlevex.api.model.checkoutapi.slotresponse.SlotResponse

internal class SlotsResultObserver(private val sheet: BottomSheetNonDeliveryCheckoutJourney) : (Result<List<SlotResponse>>) -> Unit {
    override fun invoke(slotResponseResult: Result<List<SlotResponse>>) {
        val data = slotResponseResult.data
        if (data != null && data.isNotEmpty()) {
            sheet.slots = data
            sheet.setProceedEnabled(true)
        } else {
            sheet.setProceedEnabled(false)
            sheet.hideLoadingState()
        }
    }
}
