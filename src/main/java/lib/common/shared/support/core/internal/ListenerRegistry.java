/*
 * Keeps per-event-class maps from listener to executor, with the outer map guarded by the instance
 * lock; addListener files every listener under ChangeEvent.class, and addDefaultListener registers
 * with the executor given at construction.
 */
package lib.common.shared.support.core.internal;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements EventSubscriber, EventPublisher {
    public final Executor executor;
    public final HashMap<Class<?>, ConcurrentHashMap<EventHandler, Executor>> listenersByType = new HashMap<>();
    public ArrayDeque pendingQueue = new ArrayDeque();

    public ListenerRegistry(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void addListener(Executor executor, EventHandler listener) {
        synchronized (this) {
            // getClass() throws NullPointerException for a null executor, so nothing is stored in
            // that case.
            executor.getClass();
            // The inner map is created on first registration; registering the same listener again
            // replaces its executor, since the listener is the map key.
            if (!listenersByType.containsKey(ChangeEvent.class)) {
                ConcurrentHashMap<EventHandler, Executor> listenerMap = new ConcurrentHashMap<>();
                listenersByType.put(ChangeEvent.class, listenerMap);
            }

            listenersByType.get(ChangeEvent.class).put(listener, executor);
        }
    }

    @Override
    public void addDefaultListener(ChangeEventHandler listener) {
        addListener(executor, listener);
    }
}
