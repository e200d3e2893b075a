package lib.common.shared.support.core.internal;

/**
 * An item ObjectPool hands out and takes back.
 * Written from its user, ObjectPool; only what its lines use.
 */
public class PoolItem {
}
