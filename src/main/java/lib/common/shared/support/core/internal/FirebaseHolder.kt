/*
 * Logs an error_tracking analytics event with the error type as a string, a message and the
 * current screen name, which is read from country preferences.
 */
package lib.common.shared.support.core.internal

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.torlevex.preference.CountryPrefManager

object FirebaseHolder {
    /**
     * Must be set before logErrorTracking runs, because reading an unset lateinit throws.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var firebaseAnalytics: FirebaseAnalytics
    fun logErrorTracking(errorType: Int, msg: String?) {
        val bundle = Bundle()
        bundle.putString("error_name", errorType.toString() + "")
        bundle.putString("message", msg)
        // A null preference manager, a missing key or an empty stored value all give NA, since
        // TextUtils.isEmpty treats null as empty.
        val currentScreen =
            if (TextUtils.isEmpty(CountryPrefManager.getInstance()?.preferences?.getString("CURRENT_SCREEN", ""))) {
                "NA"
            } else {
                CountryPrefManager.getInstance()?.preferences?.getString("CURRENT_SCREEN", "")
            }
        bundle.putString("page_type", currentScreen)
        firebaseAnalytics.logEvent("error_tracking", bundle)
    }
}
