package com.app.ridertrackinglibrary.model

/**
 * The message of a failed rider tracking call.
 */
data class APIErrorResponse(val message: String?)
