/*
 * Named integer status codes for API results; SUCCESS equals the HTTP OK code.
 */
package com.solmeno.data.remote

object SolmeNoResponseConstant {
    const val SUCCESS = 200
    const val VERIFY_OTP_REQUIRED = 201
    const val CREATE_PROFILE = 211
}
