/*
 * Makes threads from the platform default thread factory and names them after a prefix plus a
 * running number. Each task runs wrapped in a ThreadRunnable that is given this factory.
 */
package lib.common.shared.support.core.internal;

import android.os.StrictMode;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    public static final ThreadFactory DEFAULT_FACTORY = Executors.defaultThreadFactory();
    public final String namePrefix;
    public final int priority;
    /**
     * getAndIncrement starts at 0 and gives distinct numbers under concurrent calls, so prefix
     * "io" yields "io Thread #0", then "io Thread #1".
     */
    public final AtomicLong threadCount = new AtomicLong();
    public final StrictMode.ThreadPolicy threadPolicy;

    public NamedThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // priority and threadPolicy are only stored here; the wrapper receives this factory, whose
        // public fields hold them.
        ThreadRunnable threadRunnable = new ThreadRunnable(0, this, runnable);
        Thread thread = DEFAULT_FACTORY.newThread(threadRunnable);
        Locale locale = Locale.ROOT;
        long threadNumber = this.threadCount.getAndIncrement();
        thread.setName(this.namePrefix + " Thread #" + threadNumber);
        return thread;
    }
}
