/*
 * Runs a supplier and completes a task completion source with its value. If compute throws any
 * Exception, the source is completed with that exception instead. Errors are not caught and leave
 * the task incomplete.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultRunnable implements Runnable {
    public final TaskCompletionSource taskCompletionSource;
    public final TaskSupplier supplier;

    public TaskResultRunnable(TaskSupplier taskSupplier, TaskCompletionSource taskCompletionSource) {
        this.supplier = taskSupplier;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        TaskSupplier taskSupplier = this.supplier;
        try {
            taskCompletionSource.setResult(taskSupplier.compute());
        } catch (Exception e) {
            taskCompletionSource.setException(e);
        }
    }
}
