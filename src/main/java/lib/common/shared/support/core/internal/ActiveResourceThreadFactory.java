/*
 * Creates every thread with the fixed name "glide-active-resources" and wraps its task so the task
 * runs at background priority.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.ThreadFactory;

public final class ActiveResourceThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(new PriorityRunnable(runnable), "glide-active-resources");
    }
}
