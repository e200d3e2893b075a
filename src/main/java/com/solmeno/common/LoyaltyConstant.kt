/*
 * Holds shared string and integer constants for the loyalty module: preference and bundle keys,
 * language codes, bilingual fallback messages, transaction and media type names, screen
 * identifiers and redemption error codes.
 */
package com.solmeno.common

object LoyaltyConstant {
    const val TRUE_COUNTRY = "trueCountry"
    const val BASE_URL = "BASE_URL"
    const val DEFAULT_COUNTRY = "DEFAULT_COUNTRY"
    const val APP_VERSION = "appVerison"
    const val DEVICE_ID = "deviceId"
    const val APP_BUNDLE_ID = "appBundleId"
    const val BRAND_NAME = "brandName"
    const val BRAND_CHANNEL = "brandChannel"
    /**
     * EN and ENGLISH, and Ar and ARABIC, hold the same values, so either name matches the same
     * language setting.
     */
    const val EN = "En"
    const val Ar = "Ar"
    const val ARABIC = "Ar"
    const val ENGLISH = "En"
    const val CONFIG_API_TYPE = "reward"
    /**
     * Each connection and error message comes as an Arabic and English pair with matching meaning.
     */
    const val NO_INTERNET_AR = "لا يوجد إنترنت"
    const val NO_INTERNET_EN = "No Internet"
    const val FAILED_TO_CONNECT_AR = "لا يمكن الاتصال بالخادوم"
    const val FAILED_TO_CONNECT_EN = "Server is not reachable"
    const val SOMETHING_WENT_WRONG_EN = "Something went wrong"
    const val SOMETHING_WENT_WRONG_AR = "حدث خطأ ما"
    const val EARN = "earn"
    const val BURN = "burn"
    const val PURCHASE = "purchase"
    const val EXPIRED = "expire"
    const val REDEEM = "redeem"
    const val IMAGE = "IMAGE"
    const val LOTTIE = "LOTTIE"
    const val GIF = "GIF"
    const val VIDEO = "VIDEO"
    /**
     * Integer identifiers; all seven values in this group differ from each other, so any one can
     * be told apart from the rest.
     */
    const val PELROLIA_WIDGET = 10
    const val MEMBER_REGISTRATION = 100
    const val REWARDS_OFFER = 101
    const val REWARDS_OFFER_DETAILS = 102
    const val REWARDS_OFFER_REDEMPTION = 103
    const val LOYALTY_POTENTIAL_EARNING = 104
    const val LOYALTY_MEMBER_DETAILS = 105
    const val ACCOUNT_DELETED = "account_deleted"



    /**
     * String keys for Bundle extras; each value equals its constant's name, so the name and the
     * stored key always match.
     */
    object BUNDLE_DATA {
        const val LOALTY_WALKTHROUGH_USER_LOGGED_IN = "LOALTY_WALKTHROUGH_USER_LOGGED_IN"
        const val LOALTY_WALKTHROUGH_VIA = "LOALTY_WALKTHROUGH_VIA"
        const val IS_ALREADY_REGISTER_USER = "IS_ALREADY_REGISTER_USER"
        const val WELCOME_POP_DATA = "WELCOME_POP_DATA"
        const val MEMBER_DETAILS = "MEMBER_DETAILS"
    }

    /**
     * Numeric codes for redemption failures; REWARD_NOT_AVAILABLE shares its value with the HTTP
     * not found status.
     */
    object REDEMPTION_ERROR {
        const val INSUFFICIENT_POINTS = 424
        const val LOCATION_NOT_ENABLED = 426
        const val REWARD_NOT_AVAILABLE = 404
        const val REWARD_TERMS_NOT_SATISFIED=425
    }

    object LOYALTY_ARGUMENT_DATA {
        const val REWARD_ID = "REWARD_ID"
        const val IS_STORE_ENABLE="IS_STORE_ENABLE"
        const val STORE_ID = "STORE_ID"
    }
}
