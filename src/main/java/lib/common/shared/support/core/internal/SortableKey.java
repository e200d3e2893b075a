/*
 * Orders entries by version, then key, then payload bytes, then extra bytes, with each step used
 * only to break a tie in the one before. For example, version 1 sorts before version 2 whatever
 * the keys; equal versions fall through to the key comparison.
 */
package lib.common.shared.support.core.internal;

public abstract class SortableKey implements Comparable {
    public abstract byte[] getExtra();

    public abstract EntryKey getKey();

    public abstract byte[] getPayload();

    public abstract int getVersion();

    @Override
    public final int compareTo(Object o) {
        SortableKey doc = (SortableKey) o;
        int compare = Integer.compare(getVersion(), doc.getVersion());
        if (compare == 0) {
            compare = getKey().compareTo(doc.getKey());
            if (compare == 0) {
                compare = ByteArrayComparator.compare(getPayload(), doc.getPayload());
                if (compare == 0) {
                    compare = ByteArrayComparator.compare(getExtra(), doc.getExtra());
                }
            }
        }
        return compare;
    }
}
