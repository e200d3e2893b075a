/*
 * String keys for stored preferences and for the header map given to
 * NetworkManager.HeaderData.setHeaderMap; only the string values are matched, never the constant
 * names, so changing a value changes which stored entry or map entry is read. Several values must
 * equal the literal keys setHeaderMap checks, such as "trueCountry", "BRAND_NAME", "BASE_URL" and
 * "timeZone"; a map built with a changed value leaves that HeaderData field at its empty default.
 */
package com.solmeno.common.preference

object SolmeNoPrefConstants {

    const val APP_VERSION = "appVersion"
    const val DEVICE_ID = "deviceId"
    /**
     * The name and the value differ here: "deviceName" is the key setHeaderMap copies into
     * HeaderData.deviceModel.
     */
    const val DEVICE_MODEL = "deviceName"
    const val OS_VERSION = "osVersion"
    const val APP_BUNDLE = "appBundle"
    const val HASH_KEY = "HASH_KEY"
    const val TIME_STAMP = "TIME_STAMP"
    const val SALT_KEY = "SALT_KEY"
    const val CHANNEL = "CHANNEL"
    const val CURRENT_CURRENCY = "Currency"
    const val BASE_URL = "BASE_URL"
    const val IMAGE_BASE_URL = "imageBaseUrl"
    const val TERMS_CONDITION = "TERMS"
    const val PRIVACY_POLICY = "PRIVACY"
    const val TIME_ZONE = "timeZone"
    const val KEY_APP_LANGUAGE = "KEY_APP_LANGUAGE"
    const val DEFAULT_LANGUAGE = "language"
    const val COUNTRY_NAME = "COUNTRY_NAME"
    const val COUNTRY_NAME_AR = "COUNTRY_NAME_AR"
    /**
     * setHeaderMap reads "country" into defaultCountry, which is sent upper-cased as the country
     * header.
     */
    const val DEFAULT_COUNTRY = "country"
    const val DEFAULT_COUNTRY_CODE = "defaultCCode"
    const val TRUE_COUNTRY = "trueCountry"

    const val ACCESS_TOKEN = "accessToken"
    const val REFRESH_TOKEN = "refreshToken"
    const val IS_PROD = "IS_PROD"
    const val BENEFITS_LIST_KEY = "benefits_list"
    const val BENEFITS_LIST_KEY_AT_LOGIN = "benefits_list_at_login"
    const val OFFER_UPDATE_CONSENT = "offerUpdateConsent"
    /**
     * Each consent key has a separate default-checked key, so a stored choice and its default are
     * two entries.
     */
    const val OFFER_UPDATE_CONSENT_DEFAULT_CHECKED = "offerUpdateConsentDefaultChecked"
    const val TNC_CONSENT = "tncConsent"
    const val TNC_CONSENT_DEFAULT_CHECKED = "tncConsentDefaultChecked"
    const val BRAND_NAME = "BRAND_NAME"
    const val ADP_TOKEN = "adpToken"
    const val CTA_OTHER_OPTION = "ctaotherOption"
    const val CLIENT_ID = "clientId"
    const val IMAGE_SAS_TOKEN = "imageSasToken"
    const val EXIST_PROFILE_TEXT = "existProfileText"
    const val MANAGE_ACCOUNT_URL = "manageAccountUrl"
    const val PARTNER_BRAND_URL = "partnerBrandUrl"
    const val QUICK_LOGIN_CTA_CONTINUE = "quickLoginCTAContinue"
    const val QUICK_LOGIN_TITLE_CONSENT = "quickLoginTilte"
    const val QUICK_LOGIN_TEXT = "quickLoginText"
    const val MAX_POPUP_COUNTER = "maxPopupCounter"
    /**
     * Pairs with MAX_POPUP_COUNTER as a stored count and its limit.
     */
    const val CURRENT_POPUP_COUNT = "currentPopupCounter"
    const val LOGIN_BUTTON_TEXT="loginButtonText"
    const val LOGIN_TITLE_TEXT="loginTitleText"
}
