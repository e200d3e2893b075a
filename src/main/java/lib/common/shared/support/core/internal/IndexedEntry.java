package lib.common.shared.support.core.internal;

/**
 * An entry of IndexedEntries.
 * Written from its user, IndexedEntries; only what its lines use.
 */
public class IndexedEntry {
}
