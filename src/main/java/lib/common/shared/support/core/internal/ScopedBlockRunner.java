/*
 * Runs a block in continuation-passing style; the returned Object is either the result or the
 * suspended marker.
 */
package lib.common.shared.support.core.internal;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ScopedBlockRunner<T> {
    Object runInScope(Function2<? super T, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> completion);
}
