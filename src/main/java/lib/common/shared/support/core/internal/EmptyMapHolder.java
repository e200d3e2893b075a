/*
 * Holds a single empty collection map created at class load and shared by every reader of
 * EMPTY_MAP.
 */
package lib.common.shared.support.core.internal;

public final class EmptyMapHolder {
    public static final com.google.firebase.database.collection.a EMPTY_MAP;

    static {
        KeyComparator keyComparator = DocumentOrdering.KEY_COMPARATOR;
        EMPTY_MAP = new com.google.firebase.database.collection.a<>();
    }
}
