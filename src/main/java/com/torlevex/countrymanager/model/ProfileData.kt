/*
 * Holds a user's profile fields, and every field has a default so the class can be built with no
 * arguments; @Keep stops code shrinking from removing or renaming it.
 */
package com.torlevex.countrymanager.model

import androidx.annotation.Keep

@Keep
data class ProfileData(
    val countryCode: String? = "",
    val countryName: String = "",
    val phoneNumber: String = "",
    val isPhoneVerified: Int = 0
)
