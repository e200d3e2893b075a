/*
 * getInstance fetches the instance registered in AppComponents and throws a NullPointerException
 * if none is registered. setKeyValue and log do no work on the calling thread: each one submits a
 * task for the core to its commonWorker, so the effects happen later and asynchronously.
 */
package lib.common.shared.support.core.internal;

public final class CrashlyticsWrapper {

    public final CrashCore core;

    public CrashlyticsWrapper(CrashCore crashlyticsCore) {
        this.core = crashlyticsCore;
    }

    public static CrashlyticsWrapper getInstance() {
        CrashlyticsWrapper crashlyticsWrapper = AppComponents.getInstance().get(CrashlyticsWrapper.class);
        if (crashlyticsWrapper != null) {
            return crashlyticsWrapper;
        }
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void setKeyValue(String attributeName, String value) {
        CrashCore crashlyticsCore = this.core;
        crashlyticsCore.workers.commonWorker.submit(new KeyValueTask(crashlyticsCore, 0, attributeName, value));
    }

    public final void log(String message) {
        CrashCore crashlyticsCore = this.core;
        crashlyticsCore.workers.commonWorker.submit(new LogTask(0, crashlyticsCore, message));
    }
}
