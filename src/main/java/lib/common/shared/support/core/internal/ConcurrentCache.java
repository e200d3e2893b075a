/*
 * One static raw ConcurrentHashMap; as with any ConcurrentHashMap, it rejects null keys and
 * values.
 */
package lib.common.shared.support.core.internal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide concurrent cache.
 */
public final class ConcurrentCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
}
