package lib.common.shared.support.core.internal

import android.os.Bundle

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.App
import com.sydevan.me.util.treasure_data.TreasureDataManager
import com.torlevex.api.model.onboarding.UserModel

import java.util.HashMap

class AppDependencies(@JvmField val host: ConfigSyncManager) : CheckoutManager(host) {

    /** The config sync manager under the name the sign-in screens use. */
    @JvmField
    val configSyncManager: ConfigSyncManager = host

    public companion object {

        /** The screen the analytics attribute the next events to. */
        @JvmStatic
        fun setScreenName(screenName: String?) {
            App.analytics.setUserProperty("screen_name", screenName)
        }

        /** An error shown on a sign-in screen, for the logs. */
        @JvmStatic
        fun logErrorMessage(message: String?) {
            android.util.Log.e("Login", message ?: "")
        }

        /** The same error, for the crash reports. */
        @JvmStatic
        fun recordErrorMessage(message: String?) {
            try {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(message ?: "")
            } catch (e: Exception) {
                android.util.Log.w("Login", "crash log unavailable: " + e.message)
            }
        }

        /** A failed OTP verification, for both analytics. */
        @JvmStatic
        fun onOtpFailure(message: String?) {
            trackOtpFailure(message)
        }

        @JvmStatic
        fun trackCreateProfile(loginMethod:String?){
            // Profile creation sends two events: a bare CreateProfileSuccess, then
            // registrationFinish with loginMethod, where null or empty is sent as "".
            AnalyticsTracker3.sendEvent(Bundle(), "CreateProfileSuccess", "CreateProfile")
            val b = Bundle()
            b.putString("loginMethod", if(TextFormatUtils.isEmpty(loginMethod)) "" else loginMethod)
            b.putString("EventAction", "registrationFinish")
            b.putString("EventCategory", "sign_up")
            AnalyticsTracker3.sendEvent(b, "registrationFinish", "CreateProfile")
        }
        @JvmStatic
        fun trackPhoneLoginFailure(message:String?){
            val b = Bundle()
            // message may be null and is stored as given.
            b.putString("EventLabel", message);
            AnalyticsTracker3.sendEvent(b, "PhoneLoginFailure", "Login")
        }
        @JvmStatic
        fun trackOtpFailure(message:String?){
            val b = Bundle()
            b.putString("EventLabel", message);
            AnalyticsTracker3.sendEvent(b, "OtpFailure", "Login")
            // Treasure Data tracking for otp_failure
            val otpProps = hashMapOf<String, Any?>("error_message" to message)
            // The same message also goes to Treasure Data under error_message.
            TreasureDataManager.trackEvent(8, "otp_failure", "otp", otpProps)
        }
        @JvmStatic
        fun trackSignInStart(screenName:String?){

            // The method is always "phone", for both the analytics and Treasure Data events.
            val logMethod = "phone"
            AnalyticsTracker3.trackSignInStart(logMethod, screenName)
            // Treasure Data tracking for sign_in_start
            val tdLoginMethod = if (TextFormatUtils.isEmpty(logMethod)) "" else logMethod
            TreasureDataManager.trackEvent(
                8,
                "sign_in_start",
                screenName,
                hashMapOf<String, Any?>("login_method" to tdLoginMethod, "event_action" to "SignInStart", "event_category" to "sign_in")
            )
        }
    }

    override fun hasSavedPreference(): Boolean {
        // True only when the stored language equals "Ar", ignoring case.
        return PrefManager.getLanguage().equals("Ar", ignoreCase = true)
    }

    fun getSavedLanguage(): String? {
        return PrefManager.getSavedLanguage()
    }

    public  fun trackLogin(user:UserModel?){
        // logUser runs even for a null user; the Login event is sent only for a non-null user,
        // with an empty id sent as "".
        // The analytics know the user from now on.
        if (user != null && !TextFormatUtils.isEmpty(user.id)) {
            App.analytics.setUserId(user.id)
        }
        if (user != null) {
            val params: MutableMap<String, String> = HashMap()
            params["UserID"] = if (TextFormatUtils.isEmpty(user.id)) "" else user.id
            params["Platform"] = "ANDROID"
            App.analytics.trackEvent("Login", params)
        }
    }

    /** A user signed in with a verified number: the analytics know them from now on. */
    fun onUserVerified(user: UserModel?) {
        trackLogin(user)
    }

    /** Whether the app runs in Arabic. */
    fun isArabic(): Boolean = PrefManager.getLanguage().equals("Ar", ignoreCase = true)

    /** The country the app is set to (e.g. "QAT"). */
    fun getCurrentCountry(): String = PrefManager.getCountry()

    /**
     * After a country switch: the saved order mode and store belong to the old country, so they
     * are dropped and the config of the new country is fetched.
     */
    fun refreshData() {
        host.prefManager.clearSavedAddress()
        fetchConfig()
    }

    /** Empties the local cart (a new country has other products and prices). */
    fun clearCart() {
        resetCartLocally()
    }

    fun getSyncManager(): ConfigSyncManager {
        return host
    }

}
