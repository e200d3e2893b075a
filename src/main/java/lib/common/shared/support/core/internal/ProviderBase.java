package lib.common.shared.support.core.internal;

/**
 * The provider type Provider2 extends with its source.
 * Written from its user, Provider2; only what its lines use.
 */
public interface ProviderBase {
}
