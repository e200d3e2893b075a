package com.app.ridertrackinglibrary.entity.response

/**
 * The Access Token response for ALMP API calls.
 */
data class AlmpAccessTokenResponse(
    /**
     * The access token.
     */
    val accessToken: String? = null,

    /**
     * The refresh token.
     */
    val refreshToken: String? = null,
    val token: String? = null
)
