/*
 * A startup task that probes the component registry for FirebasePerformance. An
 * IllegalStateException is caught and logged as a warning, so startup continues without
 * performance metrics.
 */
package lib.common.shared.support.core.internal;

public final class FirebasePerformanceInitializer implements StartupTasks.Task {
    public static final PerfLogger logger = PerfLogger.getInstance();

    @Override
    public final void checkFirebaseApp() {
        try {
            // Looking up the component fails while the app is not initialized.
            PerfLogger perfLogger = FirebasePerformance.logger;
            FirebasePerformance performance = ComponentRegistry.getInstance().get(FirebasePerformance.class);
        }
        catch (IllegalStateException e) {
            PerfLogger log = FirebasePerformanceInitializer.logger;
            // The exception fills the %s in the message.
            Object[] args = new Object[]{e};
            log.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", args);
        }
    }
}
