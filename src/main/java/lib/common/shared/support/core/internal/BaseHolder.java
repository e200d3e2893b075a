package lib.common.shared.support.core.internal;

/**
 * The base of DefaultInstanceHolder.
 * Written from its user, DefaultInstanceHolder; only what its lines use.
 */
public class BaseHolder {
}
