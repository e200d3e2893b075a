/*
 * Runs one of three actions chosen by type, casting the two untyped params to whatever that branch
 * needs, so a mismatched param throws ClassCastException. Type 0 works out two loyalty flags from
 * the login state, the saved address, the auth response and the loyalty config, writes them to
 * shared preferences and then refreshes the home fragment. Type 1 sends a pending status string to
 * the matching handler of an attached rider tracking fragment. Any other type passes both strings
 * to AnalyticsTracker3.trackEvent.
 */
package lib.common.shared.support.core.internal

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.riderTracking.ui.RiderTrackingWebViewFragment
import com.sydevan.me.ui.home.HomeFragment
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel

class DispatchRunnable5 (
    private val type: Int,
    private val param1: Any?,
    private val param2: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val frag = param1 as HomeFragment
                val auth = param2 as AuthResponseModel
                // Needs all five conditions, and && stops at the first false one, so the loyalty
                // config is not read once an earlier check fails.
                val hasSelectedStore = PrefManager.getInstance().isLoggedIn() &&
                        frag.homeViewModel.presenter.getSavedAddress() != null &&
                        auth.isLoyaltyMember &&
                        auth.isStoreEnabled &&
                        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getConfigData() != null

                val pref = PrefManager.getInstance()
                // A null campaign list makes the safe call yield null, and == true turns that into
                // false; campaigns with active values 0 and 1 give true.
                val storeEnabled = hasSelectedStore && LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getActiveCampaignsData()
                    ?.any { it.active == 1 } == true
                // The two flags go through separate edits; apply changes the in-memory preferences
                // at once and writes to disk later.
                pref.preferences.edit()
                    .putBoolean("Loyalty_store_enable", storeEnabled)
                    .apply()
                PrefManager.getInstance().preferences.edit()
                    .putBoolean("Loyalty_user_qualtified", hasSelectedStore)
                    .apply()
                // These fragment updates run only after both flags are stored.
                frag.updateAddressModeVisibility(true)
                frag.selectTabForSavedAddress()
                frag.homeListAdapter?.notifyDataSetChanged()
            }
            1 -> {
                val obj = param1 as RiderTrackingWebViewFragment
                val s = param2 as String
                // When the view is not attached, nothing runs and pendingStatus keeps its value.
                if (obj.isViewAttached()) {
                    // Every handler gets false, and a string that matches no branch is still
                    // cleared below.
                    when (s) {
                        "ONHOLD" -> obj.handleOnHold(false)
                        "DELIVERED" -> obj.handleDelivered(false)
                        "THANK_YOU" -> obj.handleThankYou(false)
                        "EXPIRED" -> obj.handleExpired(false)
                        "OOPS" -> obj.handleOops(false)
                        "UNASSIGNED" -> obj.handleUnassigned(false)
                    }
                    obj.pendingStatus = null
                }
            }
            else -> {
                val queriedEvent = param1 as String
                val buttonText = param2 as String
                // param2 is passed as the first argument and param1 as the second.
                AnalyticsTracker3.trackEvent(buttonText, queriedEvent)
            }
        }
    }
}
