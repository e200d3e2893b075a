/*
 * Updates the session held in SessionTracker for an activity event at timestamp. With no session
 * it starts one; when the gap since the last event exceeds the timeout it ends the old session and
 * starts another; otherwise it may bump the event count. Afterwards the current session's
 * lastEventTime is set and recordEvent is called.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import com.facebook.internal.FetchedAppSettingsManager

class SessionRunnable(
    val appContext: Context,
    val activityName: String,
    val timestamp: Long
) : Runnable {
    override fun run() {

        val lastEvent: Long? = SessionTracker.sessionInfo?.lastEventTime

        // Is there currently a session and should it be continued?
        if (SessionTracker.sessionInfo == null) {
            // Start a new session
            SessionTracker.sessionInfo = SessionInfo(timestamp, null)
            SessionStore.start(
                context = appContext,
                name = activityName,
                appId = SessionTracker.appId
            )
        } else if (lastEvent != null) {

            val gap = timestamp - lastEvent
            // Seconds from the fetched settings, or 60 when absent, times 1000: with 60 the
            // timeout is 60000 ms, so a 90000 ms gap starts a new session.
            val sessionTimeout =
                ((FetchedAppSettingsManager.b(
                    com.facebook.c.b()
                )?.d ?: 60)) * 1000

            if (gap > sessionTimeout) {
                // End current session
                SessionStore.end(
                    name = activityName,
                    sessionInfo = SessionTracker.sessionInfo,
                    appId = SessionTracker.appId
                )
                // Start a new session
                SessionStore.start(
                    context = appContext,
                    name = activityName,
                    appId = SessionTracker.appId
                )
                SessionTracker.sessionInfo = SessionInfo(timestamp, null)
            } else if (gap > 1000) {
                // Reached only for gaps over one second within the timeout; a 500 ms gap leaves
                // the count unchanged.
                SessionTracker.sessionInfo?.eventCount = SessionTracker.sessionInfo?.eventCount?.plus(
                    1
                ) ?: 0
            }
        }
        // Record last event time
        SessionTracker.sessionInfo?.lastEventTime = timestamp
        SessionTracker.sessionInfo?.recordEvent()
    }
}
