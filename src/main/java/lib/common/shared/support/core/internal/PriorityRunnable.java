/*
 * Runs a wrapped task after lowering the current thread's priority.
 */
package lib.common.shared.support.core.internal;

public final class PriorityRunnable implements Runnable {
    public final Runnable runnable;

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 10 is Android's background priority, below the default of 0.
        android.os.Process.setThreadPriority(10);
        this.runnable.run();
    }
}
