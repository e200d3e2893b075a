/*
 * Runs one of three jobs chosen by kind, casting kw to the type that job needs; a kind that
 * doesn't match the runtime type of kw fails with a ClassCastException at the cast. Kind 0 takes
 * kw as a path prefix, builds a device-info array and the current session id, posts them to that
 * prefix's app_indexing_session Graph endpoint and records in AppIndexing's shared state whether
 * the reply enables indexing. Kind 1 acts on a FirebaseMessaging instance. Any other kind
 * reapplies the saved home config to a HomeActivity.
 */
package lib.common.shared.support.core.internal

import android.os.Build
import android.os.Bundle
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.HomeActivity
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.c
import com.facebook.internal.g
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale
import org.json.JSONArray
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

// Runs the task selected by kind with the given argument.
class AppTaskRunnable(val kw: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val str = kw as String
                // Returns at once while the crash shield marks AppIndexing as crashing; otherwise
                // any throwable below goes to that shield instead of escaping the runnable.
                if (CrashShieldHandler.isObjectCrashing(AppIndexing::class.java)) return
                try {
                    val appIndexingSession = Bundle()

                    val attributionIdentifiers = DeviceIdentifiers.Companion.fromContext(c.a())

                    // The array keeps a fixed order of five strings: model, attribution id, the
                    // constant "0", the debug flag as "1" or "0", then language_country such as
                    // en_US. A missing model or attribution id is written as an empty string, so
                    // every later value keeps its position.
                    val extinfoArray = JSONArray()
                    extinfoArray.put(Build.MODEL ?: "")
                    if (attributionIdentifiers?.getAttributionId() != null) {
                        extinfoArray.put(attributionIdentifiers.getAttributionId())
                    } else {
                        extinfoArray.put("")
                    }
                    extinfoArray.put("0")
                    extinfoArray.put(if (DebugFlags.isEnabled()) "1" else "0")
                    val appContext = g.a
                    var locale: Locale? = null
                    try {
                        locale = c.a().resources.configuration.locale
                    } catch (e: Exception) {
                        // Falls back to the default locale below.
                    }
                    // Covers both a thrown lookup and a configuration that returns no locale, so
                    // the !! below cannot fail.
                    if (locale == null) {
                        locale = Locale.getDefault()
                    }
                    extinfoArray.put(locale!!.language + "_" + locale.country)
                    val extinfo = extinfoArray.toString()
                    appIndexingSession.putString("device_session_id", AppIndexing.getCurrentDeviceSessionId())
                    appIndexingSession.putString("extinfo", extinfo)
                    // The path is built with Locale.US so it doesn't depend on the device locale;
                    // kw "12345" gives "12345/app_indexing_session".
                    val graphRequest = GraphRequest(
                        null,
                        String.format(Locale.US, "%s/app_indexing_session", str),
                        appIndexingSession,
                        HttpMethod.POST,
                        null,
                        32
                    )
                    val response = graphRequest.c()
                    val responseJson = response.b_3
                    // A reply with no JSON body, or without the key, counts as disabled. When
                    // disabled the session id is cleared; when enabled the indexing task is
                    // scheduled if one is set.
                    AppIndexing.isAppIndexingEnabled.set(
                        responseJson != null && responseJson.optBoolean("is_app_indexing_enabled", false)
                    )
                    if (!AppIndexing.isAppIndexingEnabled.get()) {
                        AppIndexing.deviceSessionId = null
                    } else {
                        AppIndexing.indexingTask?.schedule()
                    }
                    // Reached only when nothing above threw, so a failed request leaves
                    // isCheckingSession as it was.
                    AppIndexing.isCheckingSession = false
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, AppIndexing::class.java)
                }
            }

            1 -> {
                val firebaseMessaging = kw as FirebaseMessaging
                if (firebaseMessaging.f.b()) {
                    firebaseMessaging.f()
                }
            }

            else -> {
                val homeActivity = kw as HomeActivity
                // Skips the update once the activity is finishing, so a closing screen isn't
                // reconfigured.
                if (!homeActivity.isFinishing) {
                    PrefManager.getInstance()
                    homeActivity.applyHomeConfig(PrefManager.getHomeConfig())
                }
            }
        }
    }
}
