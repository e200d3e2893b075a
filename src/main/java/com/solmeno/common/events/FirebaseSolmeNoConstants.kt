/*
 * Groups the Firebase Analytics event name, parameter keys and parameter values used by the
 * loyalty login events. They are nested as companion objects of interfaces, so they read as
 * FirebaseSolmeNoConstants.EventKey.NAME. Values are sent exactly as written, so renaming a string
 * splits reports between the old and new spellings.
 */
package com.solmeno.common.events

object FirebaseSolmeNoConstants {
    interface EventKey {
        /**
         * These keys are plain vals rather than const, so they are read through the companion at
         * run time. They cannot be used where a compile-time constant is required, such as
         * annotation arguments.
         */
        companion object {
            // CUSTOM EVENT KEYS

            val EVENT_CATEGORY = "EventCategory"
            val EVENT_LABEL = "EventLabel"
            val EVENT_SOURCE = "EventSource"
            val EVENT_ACTION = "EventAction"
            val CHANGE_COUNTRY = "ChangeCountry"
            val DEFUALT_COUNTRY = "DefaultCountry"
            val BALANCE_POINTS = "BalancePoints"
            val JOINING_BONUS_POINTS = "JoiningBonusPoints"
            val USER_TYPE = "UserType"
            val BANNER_NAME = "BannerName"
            val REWARD_ID = "RewardId"
            val VOUCHER_CODE = "VoucherCode"
            val PRODUCT_NAME = "ProductName"
            val PRODUCT_ID = "ProductId"
            val REWARD_NAME = "RewardName"
            val REWARD_VALUE = "RewardValue"
            val MESSAGE = "Message"
            val COUPON_NAME = "CouponName"
            val COUPON_CODE = "CouponCode"
            val IS_LOYALTY_MEMBER = "IsLoyaltyMember"
        }
    }

    interface EventName {
        companion object {
            /**
             * Both login fire methods log under this single name, telling login and quick login
             * apart only by their bundle parameters.
             */
            const val AMR_Login = "AMR_Login"
        }
    }

    /**
     * Mixes parameter keys with parameter values: AMR_CHECKBOX, AMR_SSO_ID and NO_ACCOUNTS are
     * used as Bundle keys in FirebaseAnalyticsEvents, while most others read as event values.
     */
    interface EventValue {
        companion object {
            const val AppHomePage = "AppHomePage"
            const val AppLoginPage = "AppLoginPage"
            const val CreateProfilePage = "CreateProfilePage"
            const val SUCCESS = "Success"
            const val FAILURE = "Failure"
            const val RETRY = "RETRY"
            const val Checked = "Checked"
            const val Unchecked = "Unchecked"
            /**
             * ExistingUser, NewUser and ViewOnAMRQuickLoginSuccessful end with a space, which is
             * sent as part of the value, so any comparison must include it.
             */
            const val ExistingUser = "existing user "
            const val NewUser = "New user "
            const val ViewOnAMR_Login = "ViewOnAMR_Login"
            const val ClickOnAMR_Login = "ClickOnAMR_Login"
            const val AMR_CHECKBOX = "Checkbox"
            const val AMR_SSO_ID = "AMR_SSO_ID"
            const val AMRPrivacyPolicy = "AMRPrivacyPolicy"
            const val AMRTermsConditions = "AMRTerms&Conditions"
            const val ActicateYourAMR_Login = "ActicateYourAMR_Login"
            const val ViewAllBenefits = "ViewAllBenefits"
            const val GETOTP = "GETOTP"
            const val Loginwithanothernumber = "Loginwithanothernumber"
            const val ViewOnAMRBenefitsPopUp = "ViewOnAMRBenefitsPop-up"
            const val ClickOnAMRBenefitsPopUp = "ClickOnAMRBenefitsPop-up"
            const val CROSS = "Cross"
            const val Iicon = "Iicon"
            const val ViewOnAMR_LoginFailure = "ViewOnAMR_LoginFailure"
            const val View = "View"
            const val Continue = "Continue"
            const val ViewOnAMRQuickLogin = "ViewOnAMRQuickLogin"
            const val ViewOnAMRQuickLoginFailure = "ViewOnAMRQuickLoginFailure"
            const val ViewOnAMRQuickLoginSuccessful = "ViewOnAMRQuickLoginSuccessful "
            const val ClickOnAMRQuickLogin = "ClickOnAMRQuickLogin"
            const val ViewOnAMR_LoginNudge = "ViewOnAMR_LoginNudge"
            const val ViewOnAMR_LoginFailureViaNudge = "ViewOnAMR_LoginFailureViaNudge"
            const val ViewOnAMR_LoginSuccessfulViaNudge = "ViewOnAMR_LoginSuccessfulViaNudge"
            const val ClickOnAMR_LoginNudge = "ClickOnAMR_LoginNudge"
            const val NO_ACCOUNTS = "number_of_accounts"
        }
    }
}
