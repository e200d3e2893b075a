/*
 * Callback for dialogs that offer a positive and a negative action.
 */
package com.pelrolia.sdk.presentation.common.callback

interface LoyaltyCommonListener {
    fun positiveAction()
    fun negativeAction()
}
