/*
 * Accessors for one document: its query, the document itself, its key and per-field values, flags
 * for pending writes, cache, existence, local changes, sync and paging, and two version
 * timestamps.
 */
package lib.common.shared.support.core.internal;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firestore.v1.Value;

public interface DocumentSource {
    DocumentQuery getQuery();

    MutableDocument getDocument();

    boolean hasPendingWrites();

    boolean isFromCache();

    boolean isExisting();

    boolean hasLocalChanges();

    DocumentVersion getTimestamps();

    EntryKey getKey();

    Value getFieldValue(FieldName field);

    boolean isSynced();

    boolean isPaged();

    DocumentVersion getPendingTimestamps();
}
