/*
 * Callback for a failure dialog's close, positive and terms buttons.
 */
package com.pelrolia.sdk.presentation.common.callback

interface loyaltyFailureDialogListener {
    fun crossButtonClicked()
    fun positiveButtonClicked()
    fun termsConditionClicked()
}
