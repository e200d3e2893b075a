/*
 * Runs one of two background jobs chosen by kind: 0 calls ModelInitializer.initialize, and any
 * other value tells every SessionTracker listener that loading completed and then clears the
 * loading flag. Both paths first ask CrashShieldHandler whether the owning class is marked as
 * crashing and do nothing if so; any Throwable goes to handleThrowable instead of escaping run.
 */
package lib.common.shared.support.core.internal;

import com.facebook.appevents.ml.ModelManager;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                if (!CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
                    try {
                        ModelInitializer.initialize();
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, ModelManager.class);
                        return;
                    }
                } else {
                    return;
                }
            default:
                // The flag is read before the crash check, so it stays set when SessionTracker is
                // marked as crashing.
                AtomicBoolean loading = SessionTracker.isLoading;
                if (!CrashShieldHandler.isObjectCrashing(SessionTracker.class)) {
                    // Notifies every listener, then clears the flag even if a listener throws.
                    try {
                        try {
                            Iterator iterator = SessionTracker.listeners.iterator();
                            while (iterator.hasNext()) {
                                ((SessionTracker.SessionListener) iterator.next()).onCompleted(true);
                            }
                        } finally {
                            loading.set(false);
                        }
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, SessionTracker.class);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
