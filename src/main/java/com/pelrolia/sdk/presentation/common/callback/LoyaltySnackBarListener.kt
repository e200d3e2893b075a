/*
 * Callback invoked when the custom snack bar's retry action is tapped.
 */
package com.pelrolia.sdk.presentation.common.callback

interface LoyaltySnackBarListener {
    fun snackBarCtaClicked()
}
