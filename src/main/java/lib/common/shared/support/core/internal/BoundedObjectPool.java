package lib.common.shared.support.core.internal;

import java.util.ArrayDeque;

/** Returns evicted keys to the shared key queue for reuse. */
public final class BoundedObjectPool extends cx2 {

  public BoundedObjectPool(long count) {
    super(count);
  }

  @Override
  public void c(Object key, Object value) {
    x73.a cacheKey = (x73.a) key;
    ArrayDeque pool = ((x73.a) null).d;
    synchronized (pool) {
      pool.offer(cacheKey);
    }
  }
}
