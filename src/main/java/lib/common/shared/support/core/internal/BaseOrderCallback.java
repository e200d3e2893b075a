package lib.common.shared.support.core.internal;

/**
 * The base of DefaultOrderCallback, which adds nothing to it.
 * Written from its user, DefaultOrderCallback; only what its lines use.
 */
public class BaseOrderCallback {
}
