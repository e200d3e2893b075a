package lib.common.shared.support.core.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InitTask implements Runnable {
    @Override
    public final void run() {
        // The started flag is read and then set in two separate steps, so two threads running at
        // the same moment could both call initialize(). Any Throwable is handed to CrashGuard
        // instead of being thrown.
        if (!CrashGuard.isDisabled(ModelInitializer.class)) {
            try {
                AtomicBoolean atomicBoolean = ModelInitializer.started;
                if (!atomicBoolean.get()) {
                    atomicBoolean.set(true);
                    ModelInitializer.instance.initialize();
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, ModelInitializer.class);
            }
        }
    }
}
