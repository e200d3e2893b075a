package com.pelrolia.sdk.common.events

import com.clevertap.android.sdk.CleverTapAPI

/**
 * Marketing events and profile properties of the loyalty part, sent through the host app's
 * marketing client. Nothing is sent until initCleverTapSdk has been given a client.
 */
object CTLoyaltyEvents {

    private var cleverTapApi: CleverTapAPI? = null

    fun initCleverTapSdk(cleverTapAPI: CleverTapAPI) {
        cleverTapApi = cleverTapAPI
    }

    /** Sends one event; properties with a null value are left out. */
    fun pushEvent(eventName: String, properties: Map<String, Any?>) {
        val values = HashMap<String, Any>()
        for ((key, value) in properties) {
            if (value != null) values[key] = value
        }
        cleverTapApi?.pushEvent(eventName, values)
    }

    /** A new member: the joining points go on the profile and into the enrolment event. */
    fun loyaltyEnrolmentSuccess(points: Int) {
        cleverTapApi?.pushProfile(hashMapOf<String, Any>("Loyalty Member" to true, "Loyalty Points" to points))
        pushEvent("Loyalty Enrolment", mapOf("Joining Bonus Points" to points))
    }

    /**
     * Puts a newly verified number on the profile, with the flow that verified it (0: the number
     * was added to an existing account).
     */
    fun updatePropertiesWithNumber(flow: Int, number: String?, countryCode: String?) {
        if (number.isNullOrEmpty()) return
        val profile = HashMap<String, Any>()
        profile["Phone"] = "+" + countryCode.orEmpty().removePrefix("+") + number
        profile["Number Verified Via"] = flow
        cleverTapApi?.pushProfile(profile)
    }
}
