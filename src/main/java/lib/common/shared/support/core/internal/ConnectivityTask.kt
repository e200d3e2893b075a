/*
 * Runs one of five jobs chosen by kind, each casting kw and event to the types it needs. Kind 0
 * adds an app event to the shared event collection, then either triggers an immediate threshold
 * action or makes sure a delayed one is scheduled. Kinds 1 and 2 forward decoder counters and two
 * dispatcher fields to their receivers. Kind 3 starts a background task for a loader. Any other
 * kind keeps a metric when collect returns one.
 */
package lib.common.shared.support.core.internal

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger.FlushBehavior
import com.facebook.appevents.FlushReason
import com.facebook.appevents.c
import com.facebook.appevents.e
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.util.Timer
import java.util.concurrent.TimeUnit

// Runs the task selected by kind with the two given arguments.
class ConnectivityTask(val kind: Int, val kw: Any, val event: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val accessTokenAppId = kw as AccessTokenAppIdPair
                val appEvent = event as AppEvent
                if (CrashShield.isObjectCrashing(c::class.java)) return
                try {
                    val appEventCollection = c.c_3
                    // The collection is shared, so the add happens under its lock; a pair with no
                    // events state drops the event.
                    synchronized(appEventCollection) {
                        val persistedEvents = appEventCollection.getEventsState(accessTokenAppId)
                        persistedEvents?.addEvent(appEvent)
                    }
                    val settings = e.c_3
                    // With flushing not limited to EXPLICIT_ONLY and more stored events than
                    // c.b_3, c.d runs at once with reason EVENT_THRESHOLD. Otherwise c.f is
                    // scheduled 15 seconds out, but only when c.e_3 is null, so a burst of events
                    // shares one pending schedule.
                    if (e.a.c() != FlushBehavior.EXPLICIT_ONLY && c.c_3.getEventCount() > c.b_3) {
                        c.d(FlushReason.EVENT_THRESHOLD)
                    } else if (c.e_3 == null) {
                        c.e_3 = c.d.schedule(c.f, 15, TimeUnit.SECONDS)
                    }
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(th, c::class.java)
                }
            }

            1 -> {
                val session = kw as com.google.android.exoplayer2.audio.a.a_2
                val counters = event as DecoderStats
                // Synchronizes on the counters before handing them to the listener.
                synchronized(counters) {}
                session.b.q(counters)
            }

            2 -> {
                val eventDispatcher = kw as com.google.android.exoplayer2.drm.b.a
                (event as com.google.android.exoplayer2.drm.b).J(eventDispatcher.a, eventDispatcher.b)
            }

            3 -> {
                val loader = kw as AsyncLoader
                val observer = event as TaskObserver
                // The observer is told before submission; loader.task then holds the Task running
                // TaskCall on the background executor.
                observer.onTaskStarting()
                loader.task = Tasks.call(ThreadPools.backgroundExecutor, TaskCall(loader))
            }

            else -> {
                val rateLimiter = kw as MetricCollector
                // A null result from collect adds nothing.
                rateLimiter.collect((event as Timer))?.let { coreSystemInterruptionKey ->
                    rateLimiter.collected.add(coreSystemInterruptionKey)
                }
            }
        }
    }
}
