package lib.common.shared.support.core.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A suspending flow; collect returns a Continuation-style result.
 */
public interface SuspendableFlow<T> {
    /**
     * Collects the values from this flow into the given collector.
     */
    Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
