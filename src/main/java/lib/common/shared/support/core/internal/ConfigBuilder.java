package lib.common.shared.support.core.internal;

/**
 * The builder a Configurable applies its settings to.
 * Written from its user, Configurable; only what its lines use.
 */
public interface ConfigBuilder<T> {
}
