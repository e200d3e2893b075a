/*
 * Contract for cancelling something and asking whether it is cancelled.
 */
package lib.common.shared.support.core.internal;

public interface Subscription {
    void unsubscribe();

    boolean isUnsubscribed();
}
