package lib.common.shared.support.core.internal;

/**
 * The payload a CallbackRunner hands to its handler.
 * Written from its user, CallbackRunner; only what its lines use.
 */
public class PayloadItem extends Payload {
}
