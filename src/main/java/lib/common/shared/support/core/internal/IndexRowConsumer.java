/*
 * Rebuilds one field index from a cursor row: column 0 holds the id, column 1 the collection group
 * and column 2 the encoded index blob, whose segments the serializer decodes into fields. The
 * offset comes from the map passed in, keyed by index id. The assembled index is then passed to
 * the store object. One consumer can serve many rows, because each call reads only its own row and
 * the shared map.
 */
package lib.common.shared.support.core.internal;

import android.database.Cursor;

import com.google.firebase.firestore.model.FieldIndex;
import com.google.firestore.admin.v1.Index;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes one stored index row (id, collection group, encoded index) and hands the
 * resulting field index to the local store.
 */
public final class IndexRowConsumer implements Consumer {

    public final com.google.firebase.firestore.local.h localStore;

    /**
     * Offsets keyed by index id; only read here, never changed.
     */
    public final Map<Integer, FieldIndex.b> fieldIndexes;

    public IndexRowConsumer(com.google.firebase.firestore.local.h localStore, HashMap fieldIndexes) {
        this.localStore = localStore;
        this.fieldIndexes = fieldIndexes;
    }

    @Override
    public void accept(Object o) {
        Map map = fieldIndexes;
        Cursor row = (Cursor) o;
        com.google.firebase.firestore.local.h localStore1 = localStore;
        localStore1.getClass();
        try {
            int indexId = row.getInt(0);
            String collectionGroup = row.getString(1);
            IndexSerializer serializer = localStore1.b;
            Index protoIndex = Index.M(row.getBlob(2));
            serializer.getClass();
            ArrayList fields = IndexSerializer.decodeSegments(protoIndex);
            FieldIndex.b offset;

            // An id missing from the map uses the shared default offset constant, so an index with
            // no recorded offset still loads.
            if (map.containsKey(indexId)) {
                offset = (FieldIndex.b) map.get(indexId);
            } else {
                offset = FieldIndex.a_4;
            }
            com.google.firebase.firestore.model.c maxSeqnum = FieldIndex.a_4;
            localStore1.o(new com.google.firebase.firestore.model.a(indexId, collectionGroup, fields, offset));
        } catch (InvalidProtocolBufferException e) {
            // A blob that cannot be parsed is not skipped: it is reported as an assertion failure
            // with the parser's message, and accept does not return normally.
            lib.common.shared.support.core.internal.CoroutineUtils.assertionFailed("Failed to decode index: " + e);
            throw null;
        }
    }
}
