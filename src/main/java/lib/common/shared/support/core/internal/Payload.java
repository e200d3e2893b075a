package lib.common.shared.support.core.internal;

/**
 * What a CallbackRunner carries.
 * Written from its user, CallbackRunner; only what its lines use.
 */
public class Payload {
}
