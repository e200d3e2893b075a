/*
 * Cache entry store: add an entry, delete one by a string, or clear all entries.
 */
package lib.common.shared.support.core.internal;

public interface CacheStore {
    void addItem(CacheEntry entry);

    void clear();

    void delete(String str);
}
