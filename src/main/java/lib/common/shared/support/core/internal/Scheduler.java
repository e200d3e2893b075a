/*
 * Base scheduler in which each direct schedule call creates a fresh worker and wraps the runnable
 * in a ScheduledTask that runs it once with no delay. The task records the thread running it and
 * disposes its worker when the runnable ends, including when it throws, so each worker serves a
 * single task.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));
    }

    public abstract Worker createWorker();

    public Disposable scheduleDirect(Runnable runnable) {
        return schedule(runnable, TimeUnit.NANOSECONDS);
    }

    /**
     * The unit is passed along with a zero delay, so scheduling is always immediate.
     */
    public Disposable schedule(Runnable runnable, TimeUnit unit) {
        Worker worker = createWorker();
        NullChecks.requireNonNull(runnable, "run is null");
        ScheduledTask task = new ScheduledTask(runnable, worker);
        worker.schedule(task, 0, unit);

        return task;
    }

    public static abstract class Worker implements Disposable {
        public abstract Disposable schedule(Runnable runnable, long j, TimeUnit unit);

        public void scheduleDirect(Runnable runnable) {
            schedule(runnable, 0, TimeUnit.NANOSECONDS);
        }
    }

    public static final class ScheduledTask implements Disposable, Runnable {
        public Thread runner;
        public final Runnable task;
        public final Worker worker;

        public ScheduledTask(Runnable task, Worker worker) {
            this.task = task;

            this.worker = worker;
        }

        @Override
        public final void dispose() {
            // Outside the running thread, or for any worker type other than ExecutorWorker,
            // disposal goes through the worker's own dispose.
            if (this.runner == Thread.currentThread()) {
                Worker worker = this.worker;

                // Disposing from the running thread shuts the executor down directly
                if (worker instanceof ExecutorWorker) {
                    ExecutorWorker executorWorker = (ExecutorWorker) worker;
                    // The disposed check means repeated disposal shuts the executor down only
                    // once.
                    if (!executorWorker.disposed) {
                        executorWorker.disposed = true;
                        executorWorker.executor.shutdown();
                    }
                    return;
                }
            }
            this.worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            Worker worker = this.worker;

            return worker.isDisposed();
        }

        @Override
        public final void run() {
            this.runner = Thread.currentThread();

            try {
                this.task.run();
            } finally {
                // Disposing in finally releases the worker even when the task throws. The runner
                // is cleared only afterwards, so this dispose sees itself on the running thread.
                dispose();
                this.runner = null;
            }
        }
    }
}
