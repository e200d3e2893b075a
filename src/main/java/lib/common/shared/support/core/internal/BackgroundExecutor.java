/*
 * Runs each task synchronously on the calling thread; nothing is queued.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.Executor;

public final class BackgroundExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
