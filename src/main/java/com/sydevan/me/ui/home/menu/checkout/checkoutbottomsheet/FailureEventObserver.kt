/*
 * Handles failure events for a non-delivery checkout sheet: an event carrying data disables
 * proceed and hides loading, while an event with null data is ignored.
 */
package com.sydevan.me.ui.home.menu.checkout.checkoutbottomsheet

import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse

internal class FailureEventObserver(private val sheet: BottomSheetNonDeliveryCheckoutJourney) : (Event<FailureResponse>) -> Unit {
    override fun invoke(failureResult: Event<FailureResponse>) {
        if (failureResult.data != null) {
            sheet.setProceedEnabled(false)
            sheet.hideLoadingState()
        }
    }
}
