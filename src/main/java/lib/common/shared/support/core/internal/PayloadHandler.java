package lib.common.shared.support.core.internal;

/**
 * Handles the payload a CallbackRunner runs with.
 * Written from its user, CallbackRunner; only what its lines use.
 */
public interface PayloadHandler {
    void handle(PayloadItem item);
}
