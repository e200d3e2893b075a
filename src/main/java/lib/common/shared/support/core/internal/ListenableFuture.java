/*
 * Extends Future with a way to register a callback that runs on a given Executor.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
  void addListener(Runnable listener, Executor executor);
}
