/*
 * Logs login-related analytics events through one shared FirebaseAnalytics instance held in the
 * companion object. initLoyaltyFirebaseSdk must run with a non-null context before either fire
 * method; until then the instance is null and events are dropped without error. Both fire methods
 * build a Bundle of category, label and optional action and checkbox. For quick login, the account
 * count and SSO id are also added. Both then log the bundle under the same AMR_Login event name.
 */
package com.solmeno.common.events

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsEvents {
    companion object {
        private var firebaseAnalytics: FirebaseAnalytics? = null

        fun fireAmrLoginEvent(
            Category: String?,
            Action: String?,
            Label: String?,
            checkBox: String?,
            ssoId: String? = ""
        ) {
            // Category and label are always put, even when null, while checkbox and action are
            // added only when non-empty.
            val bundle = Bundle()
            bundle.putString(FirebaseSolmeNoConstants.EventKey.EVENT_CATEGORY, Category)
            bundle.putString(FirebaseSolmeNoConstants.EventKey.EVENT_LABEL, Label)
            if (!TextUtils.isEmpty(checkBox)) {
                bundle.putString(FirebaseSolmeNoConstants.EventValue.AMR_CHECKBOX, checkBox)
            }
            if (!TextUtils.isEmpty(Action)) {
                bundle.putString(FirebaseSolmeNoConstants.EventKey.EVENT_ACTION, Action)
            }
            if (firebaseAnalytics != null) firebaseAnalytics!!.logEvent(
                FirebaseSolmeNoConstants.EventName.AMR_Login,
                bundle
            )
        }

        fun fireAmrQuickLoginEvent(
            Category: String?,
            Action: String?,
            Label: String?,
            checkBox: String?, ssoId: String?, numberOfAccounts: String?
        ) {
            val bundle = Bundle()
            bundle.putString(FirebaseSolmeNoConstants.EventKey.EVENT_CATEGORY, Category)
            bundle.putString(FirebaseSolmeNoConstants.EventKey.EVENT_LABEL, Label)
            if (!TextUtils.isEmpty(checkBox)) {
                bundle.putString(FirebaseSolmeNoConstants.EventValue.AMR_CHECKBOX, checkBox)
            }
            if (!TextUtils.isEmpty(Action)) {
                bundle.putString(FirebaseSolmeNoConstants.EventKey.EVENT_ACTION, Action)
            }
            // TextUtils.isEmpty treats null as empty, so null and empty values both leave the key
            // out of the bundle.
            if (!TextUtils.isEmpty(numberOfAccounts) && numberOfAccounts != null) {
                bundle.putString(FirebaseSolmeNoConstants.EventValue.NO_ACCOUNTS, numberOfAccounts)
            }
            if (!TextUtils.isEmpty(ssoId) && ssoId != null) {
                bundle.putString(FirebaseSolmeNoConstants.EventValue.AMR_SSO_ID, ssoId)
            }
            if (firebaseAnalytics != null) firebaseAnalytics!!.logEvent(
                FirebaseSolmeNoConstants.EventName.AMR_Login,
                bundle
            )
        }

        fun initLoyaltyFirebaseSdk(context: Context?) {
            // Assigns the instance only once; a null context leaves it null, so a later call with
            // a real context can still initialize it.
            if (com.solmeno.common.events.FirebaseAnalyticsEvents.Companion.firebaseAnalytics == null) {
                com.solmeno.common.events.FirebaseAnalyticsEvents.Companion.firebaseAnalytics =
                    context?.let {
                        FirebaseAnalytics.getInstance(
                            it
                        )
                    }
            }
        }

    }
}
