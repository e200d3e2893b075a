package com.torlevex.api.model.googlepayment

/**
 * Card settings of the Google Pay request: the authentication methods and card networks the app
 * accepts.
 */
object Constants {
    val SUPPORTED_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    val SUPPORTED_NETWORKS = listOf("AMEX", "DISCOVER", "JCB", "MASTERCARD", "VISA")
}
