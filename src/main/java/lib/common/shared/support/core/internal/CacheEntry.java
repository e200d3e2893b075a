package lib.common.shared.support.core.internal;

/**
 * An item of a CacheStore.
 * Written from its user, CacheStore; only what its lines use.
 */
public interface CacheEntry {
}
