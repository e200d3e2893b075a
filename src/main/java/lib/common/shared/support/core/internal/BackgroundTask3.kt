/*
 * Runs one of two jobs chosen by the constructor used. Kind 0 calls FlushUtils.flushQueueSync for
 * a CleverTap instance built from push extras, then calls the receiver's b. Kind 1 sends a
 * MOBILE_APP_INSTALL event once per application id, using a saved timestamp to skip later runs.
 * Both jobs share untyped fields that run() casts back, so kind, target and data must come from
 * the same constructor.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.os.Bundle

import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFirebaseMessagingReceiver
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper

class BackgroundTask3 : Runnable {
    /**
     * 0 comes from the receiver constructor and 1 from the application-id constructor; any value
     * other than 0 takes the else branch.
     */
    val kind: Int
    val target: Any
    val context: Context
    val data: Any

    constructor(receiver: CTFirebaseMessagingReceiver, context: Context, extras: Bundle) {
        this.kind = 0
        this.target = receiver
        this.context = context
        data = extras
    }

    constructor(context: Context, applicationId: String) {
        this.kind = 1
        this.context = context
        // Name of the SharedPreferences file that holds the per-application ping timestamps.
        target = "com.facebook.sdk.attributionTracking"
        data = applicationId
    }

    override fun run() {
        when (kind) {
            0 -> {
                val extras = data as Bundle
                CTFirebaseMessagingReceiver.f
                val receiver = target as CTFirebaseMessagingReceiver
                try {
                    val config = com.clevertap.android.sdk.pushnotification.d.a(extras)
                    val cleverTapInstance = CleverTapAPI.h(context, config)
                    // If no instance is returned, nothing is flushed, but the finally block still
                    // runs.
                    if (cleverTapInstance != null) {
                        FlushUtils.flushQueueSync(context, cleverTapInstance, "CTRM#flushQueueSync", "PI_R")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.clevertap.android.sdk.a.l("CTRM", "Failed executing CTRM flushQueueSync thread.", e)
                } finally {
                    // Placed in finally so the receiver is called whether the flush succeeded, was
                    // skipped or threw.
                    receiver.b("flush from receiver is done!")
                }
            }

            else -> {
                val sharedPreferenceName = target as String
                val applicationId = data as String
                // When this class is disabled in CrashGuard, neither the event nor the timestamp
                // is written.
                if (!CrashGuard.isDisabled(com.facebook.appevents.ondeviceprocessing.a::class.java)) {
                    try {
                        val preferences = context.getSharedPreferences(sharedPreferenceName, Context.MODE_PRIVATE)
                        // For application id "123", the key is "123pingForOnDevice".
                        val lastPingTimeKey = applicationId + "pingForOnDevice"
                        val lastPingTime = preferences.getLong(lastPingTimeKey, 0)
                        // getLong returns 0 for a missing key, so the event goes out only on the
                        // first run; once a timestamp is stored, later runs skip it.
                        if (lastPingTime == 0L) {
                            if (!CrashGuard.isDisabled(RemoteServiceWrapper::class.java)) {
                                try {
                                    RemoteServiceWrapper.a_4.b(
                                        RemoteServiceWrapper.EventType.MOBILE_APP_INSTALL,
                                        applicationId,
                                        listOf()
                                    )
                                } catch (t: Throwable) {
                                    CrashGuard.handleThrowable(t, RemoteServiceWrapper::class.java)
                                }
                            }
                            // The timestamp is stored even when the send was skipped or threw,
                            // because that throwable is caught above.
                            val editor = preferences.edit()
                            editor.putLong(lastPingTimeKey, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (t: Throwable) {
                        // Failures from preferences or the edit are handed to CrashGuard, so this
                        // branch never throws out of run().
                        CrashGuard.handleThrowable(t, com.facebook.appevents.ondeviceprocessing.a::class.java)
                    }
                }
            }
        }
    }
}
