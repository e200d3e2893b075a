/*
 * Iterator whose hasNext may suspend; call it before each next.
 */
package lib.common.shared.support.core.internal;

import kotlin.coroutines.Continuation;

public interface SuspendIterator<E> {
    Object hasNext(Continuation<? super Boolean> continuation);

    E next();
}
