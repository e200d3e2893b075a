package com.app.ridertrackinglibrary.apiservice

/**
 * Fixed paths of the rider tracking API. The rating and chat paths are written where they are used,
 * with the "{env}" token that ApiUrlBuilder fills in.
 */
interface ApiEndpointsConstants {
    companion object {
        const val LOGIN = "api/v1/auth/login"
    }
}
