package lib.common.shared.support.core.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InitTask implements Runnable {
    @Override
    public final void run() {
        // The started flag is checked and set in one atomic step, so only one thread running at
        // the same moment can call initialize(). Any Throwable is handed to CrashGuard
        // instead of being thrown.
        if (!CrashGuard.isDisabled(ModelInitializer.class)) {
            try {
                AtomicBoolean atomicBoolean = ModelInitializer.started;
                if (atomicBoolean.compareAndSet(false, true)) {
                    ModelInitializer.instance.initialize();
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, ModelInitializer.class);
            }
        }
    }
}
