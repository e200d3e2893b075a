/*
 * Cancels the wrapped scheduled future without interrupting a task that is already running, and
 * only when it is invoked with a non-null cause; a null cause leaves the future alone.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import kotlin.Unit;

public final class CancelFutureOnCancel extends CancellationHandler {
    public final Future<?> future;

    public CancelFutureOnCancel(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public void cancelFuture(Throwable cause) {
        if (cause != null) {
            future.cancel(false);
        }
    }

    @Override
    public Object invoke(Object o) {
        cancelFuture((Throwable) o);
        // The cause is cast to Throwable, and the callback returns Unit.INSTANCE as its result.
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "CancelFutureOnCancel[" + future + "]";
    }
}
