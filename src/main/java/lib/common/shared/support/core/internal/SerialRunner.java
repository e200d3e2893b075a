/*
 * Wraps one Runnable so that tasks sharing the deque from SerialQueue.pending run in order instead
 * of nesting inside each other.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Deque;

public final class SerialRunner implements Runnable {
    public final Runnable task;

    public SerialRunner(Runnable runnable) {
        this.task = runnable;
    }

    /* Runs queued tasks one after another on this thread; a nested call only enqueues. */
    @Override // java.lang.Runnable
    public final void run() {
        Deque<Runnable> deque = SerialQueue.pending.get();
        Preconditions.checkNotNull(deque);
        Runnable runnable = this.task;
        deque.add(runnable);
        // More than one entry means an earlier run() is still draining the deque; that loop runs
        // this task after the ones before it.
        if (deque.size() > 1) {
            return;
        }
        do {
            try {
                runnable.run();
            } catch (Throwable t) {
                // A task that throws drops every queued task, so the next call starts from an
                // empty deque.
                deque.clear();
                throw t;
            }
            deque.removeFirst();
            runnable = deque.peekFirst();
        } while (runnable != null);
    }
}
