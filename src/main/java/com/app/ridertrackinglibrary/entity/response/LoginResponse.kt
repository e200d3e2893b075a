package com.app.ridertrackinglibrary.entity.response

/**
 * Holds snake_case token fields, each nullable and defaulting to null.
 */
data class LoginResponse(
    val access_token: String? = null,
    val refresh_token: String? = null,
    val token_type: String? = null
)
