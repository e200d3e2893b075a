/*
 * Keeps one AppEventQueue per AccessTokenAppIdPair in stateMap and creates each queue on first
 * use. Every method synchronizes on the store, and getEventCount also locks each queue while it
 * reads that queue's size. addPersistedEvents sends every persisted entry through
 * getOrCreateState, so a pair whose queue cannot be built loses its events.
 */
package lib.common.shared.support.core.internal

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.PersistedEvents

class AppEventStore {
    @JvmField
    val stateMap: HashMap<AccessTokenAppIdPair?, AppEventQueue?> = HashMap<AccessTokenAppIdPair?, AppEventQueue?>()

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents) {
        val entryIterator = persistedEvents.entrySet().iterator()

        // The outer loop body runs once: the inner loop drains every entry, and then the return
        // ends the method.
        while (true) {
            while (entryIterator.hasNext()) {
                val entry = entryIterator.next() as Map.Entry<*, *>
                val eventQueue = getOrCreateState(entry.key as AccessTokenAppIdPair?)
                // A null queue means no config could be built for this pair, so its events are
                // skipped rather than stored.
                if (eventQueue != null) {
                    val events = entry.value as List<*>
                    val eventIterator: Iterator<*> = events.iterator()

                    while (eventIterator.hasNext()) {
                        val appEvent = eventIterator.next() as AppEvent
                        eventQueue.addEvent(appEvent)
                    }
                }
            }

            return
        }
    }

    @Synchronized
    fun getState(accessTokenAppIdPair: AccessTokenAppIdPair): AppEventQueue? {
        return stateMap[accessTokenAppIdPair]
    }

    @Synchronized
    fun getEventCount(): Int {
        val queueIterator: Iterator<*> = stateMap.values.iterator()

        var result = 0

        // This has the same single-pass shape as addPersistedEvents: the sum is returned after the
        // last queue, and an empty map gives 0.
        while (true)
        {
            while (queueIterator.hasNext()) {
                val queue = queueIterator.next() as AppEventQueue
                // A queue flagged by the crash guard counts as empty
                val size = synchronized(queue) {
                    if (!CrashGuard.isCrashing(queue)) {
                        try {
                            queue.events.size
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(e, queue)
                            0
                        }
                    } else {
                        0
                    }
                }
                result += size
            }
            return result
        }
    }

    @Synchronized
    fun getOrCreateState(pair: AccessTokenAppIdPair?): AppEventQueue? {
        var eventQueue = stateMap[pair]
        // A missing queue is built only when a config comes from the context; otherwise null is
        // returned and the map is left unchanged.
        if (eventQueue == null) {
            val context = com.facebook.c.a()
            val config: EventStoreConfig? = EventStoreConfig.Builder.fromContext(context)

            if (config != null) {
                eventQueue = AppEventQueue(config, com.facebook.appevents.d.a(context))
            }
        }

        if (eventQueue == null) return null

        // Putting an existing queue back changes nothing, and a new queue is stored so that later
        // calls share it.
        stateMap[pair] = eventQueue
        return eventQueue
    }


    @Synchronized
    fun getAccessTokenAppIdPairs(): MutableSet<AccessTokenAppIdPair?> {
        // Returns the map's live key view rather than a snapshot, so iterating it after this call
        // returns is not covered by the store's lock.
        return stateMap.keys
    }
}
