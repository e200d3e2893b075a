package lib.common.shared.support.core.internal;

/**
 * What ClassInstantiator creates from a registered class.
 * Written from its user, ClassInstantiator; only what its lines use.
 */
public interface Instantiable {
}
