/*
 * Holds a user's identity, contact, country and brand fields and derives a readable user-type
 * label.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

data class UserDataModel(
    val userEmail: String? = null,
    val userId: String? = null,
    val userName: String? = null,
    val userPhone: String? = null,
    // store the user type. 0 = existing user, 1 = guest user
    val userType: Int = 0,
    var countryName: String? = null,
    var countryCode: String? = null,
    val brandName: String? = null
) {
    /**
     * Only 1 gives "Guest"; 0 or any other value, such as 2, gives "Existing".
     */
    val userTypeValue: String
        get() = if (userType == 1) {
            "Guest"
        } else {
            "Existing"
        }
}
