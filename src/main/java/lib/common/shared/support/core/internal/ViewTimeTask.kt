/*
 * Records a view ending against a shared session: the session's last event time is updated, a
 * timeout task is scheduled once no activity is in the foreground, and the time since the activity
 * appeared is logged in whole seconds. State lives on LifecycleTracker, whose session this task
 * creates if absent and persists at the end.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.os.Bundle

import com.facebook.internal.FetchedAppSettingsManager

import java.util.concurrent.TimeUnit

class ViewTimeTask(val timestamp: Long, val activityName: String) : Runnable {
    override fun run() {
        val timestamp = this.timestamp
        val activityName = this.activityName
        // The session is created lazily with this timestamp as its start.
        if (LifecycleTracker.currentSession == null) {
            LifecycleTracker.currentSession = SessionInfo(timestamp, null)
        }
        val currentSession = LifecycleTracker.currentSession
        if (currentSession != null) {
            currentSession.lastEventTime = timestamp
        }
        // With no activity left in the foreground, schedule the session timeout check
        if (LifecycleTracker.foregroundActivityCount.get() <= 0) {
            val timer_ = SessionTimeoutTask(timestamp, activityName)
            // The lock serializes replacement of currentFuture with the scheduled timeout.
            synchronized(LifecycleTracker.currentFutureLock) {
                val appSettings = FetchedAppSettingsManager.b(com.facebook.c.b())
                // The delay falls back to 60 seconds when no app settings are available, otherwise
                // it is taken from the settings object.
                LifecycleTracker.currentFuture = LifecycleTracker.executor.schedule(
                    timer_,
                    (if (appSettings == null) 60 else appSettings.d).toLong(),
                    TimeUnit.SECONDS
                )
            }
        }
        val logTime = LifecycleTracker.currentActivityAppearTime

        var logTimeSeconds: Long = 0
        // An appear time of 0 or less leaves the duration at 0; for example appear 10000 and
        // timestamp 25500 give 15500 / 1000 = 15 seconds, and any gap under 1000 ms truncates to
        // 0.
        if (logTime > 0) {
            logTimeSeconds = (timestamp - logTime) / 1000
        }
        val context: Context = com.facebook.c.a()
        val settings = FetchedAppSettingsManager.k(com.facebook.c.b(), false)
        // The event is logged only when the settings flag is set and at least one whole second
        // passed.
        if (settings != null && settings.g && logTimeSeconds > 0) {
            val logger = com.facebook.appevents.e(context, null)
            val params = Bundle(1)
            params.putCharSequence("fb_aa_time_spent_view_name", activityName)
            val valueToSum = logTimeSeconds.toDouble()
            // Errors from the logging call are handed to CrashGuard rather than thrown out of run.
            if (com.facebook.k.c() && !CrashGuard.isObjectCrashing(logger)) {
                try {
                    com.facebook.appevents.e.f(
                        logger,
                        "fb_aa_time_spent_on_view",
                        valueToSum,
                        params,
                        false,
                        LifecycleTracker.getSessionId()
                    )
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(e, logger)
                }
            }
        }
        // The session is persisted whether or not the time-spent event was logged.
        LifecycleTracker.currentSession?.persist()
    }

}
