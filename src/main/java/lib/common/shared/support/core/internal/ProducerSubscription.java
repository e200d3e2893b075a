/*
 * Declares cancel and request(long n) without any behavior of its own.
 */
package lib.common.shared.support.core.internal;

public interface ProducerSubscription {
    void cancel();

    void request(long n);
}
