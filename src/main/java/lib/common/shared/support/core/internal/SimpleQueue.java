/*
 * Minimal queue contract: offer a value, poll one (which may throw), check for emptiness, and
 * clear.
 */
package lib.common.shared.support.core.internal;

public interface SimpleQueue<T> {

    boolean isEmpty();

    boolean offer(T value);

    T poll() throws Exception;

    void clear();
}
