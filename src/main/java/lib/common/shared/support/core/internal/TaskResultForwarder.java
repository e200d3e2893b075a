/*
 * Forwards a finished task's outcome to a shared TaskCompletionSource. The trySet calls leave an
 * already completed source unchanged. A task that ended with no result and no exception always
 * sets the shared flag to true. It cancels the token source only if the flag was already true
 * before this call.
 */
package lib.common.shared.support.core.internal;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskResultForwarder implements Continuation {
    public final TaskCompletionSource completionSource;
    public final AtomicBoolean cancelled;
    public final CancellationTokenSource cancellationSource;

    public TaskResultForwarder(TaskCompletionSource completionSource, AtomicBoolean cancelled, CancellationTokenSource cancellationSource) {
        this.completionSource = completionSource;
        this.cancelled = cancelled;
        this.cancellationSource = cancellationSource;
    }

    @Override
    public final Object then(Task task) {
        if (task.isSuccessful()) {
            this.completionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            this.completionSource.trySetException(task.getException());
        } else if (this.cancelled.getAndSet(true)) {
            this.cancellationSource.cancel();
        }
        // The returned task is already complete with a null result, whatever the outcome of the
        // input task.
        return Tasks.forResult(null);
    }
}
