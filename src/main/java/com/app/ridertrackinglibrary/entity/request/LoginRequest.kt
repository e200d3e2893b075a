/*
 * Holds login credentials and an app id, each optional with a null default.
 */
package com.app.ridertrackinglibrary.entity.request

data class LoginRequest(
    val appId: String? = null,
    val password: String? = null,
    val username: String? = null
)
