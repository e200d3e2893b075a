/*
 * Carries an optional message, which is null when nothing is supplied.
 */
package com.app.ridertrackinglibrary.entity.response

data class SendMessageResponse(
    val message: String? = null
)
