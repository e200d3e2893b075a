package lib.common.shared.support.core.internal;

/**
 * The binding ClassBindingResolver resolves for a class.
 * Written from its user, ClassBindingResolver; only what its lines use.
 */
public interface TypeBinding {
}
