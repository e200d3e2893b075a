/*
 * Parses one stored Firestore document from its protobuf bytes and stamps it with a read time
 * built from seconds and nanos. If no filter is set, or the filter accepts the document, the task
 * puts it in the shared results map under document.a. Several such tasks may fill one map, so each
 * write is synchronized on the map itself. Bytes that fail to parse are reported through
 * FailureAssert.fail with the parse error.
 */
package lib.common.shared.support.core.internal;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.proto.MaybeDocument;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.HashMap;
import java.util.Map;

public final class DocumentParseTask implements Runnable {
    public final byte[] data;
    public final ValueFunction filter;
    public final int nanos;
    public final int seconds;
    public final Map results;
    public final com.google.firebase.firestore.local.m cache;

    public DocumentParseTask(com.google.firebase.firestore.local.m cache, byte[] data, int seconds, int nanos, QueryMatchFilter filter, HashMap results) {
        this.cache = cache;
        this.data = data;
        this.seconds = seconds;
        this.nanos = nanos;
        this.filter = filter;
        this.results = results;
    }

    @Override
    public final void run() {
        MutableDocument document;
        try {
            document = this.cache.b.b(MaybeDocument.V(this.data));
            document.d = new SnapshotTime(new Timestamp(this.seconds, this.nanos));
        } catch (InvalidProtocolBufferException parseError) {
            FailureAssert.fail("MaybeDocument failed to parse: %s", parseError);
            throw null;
        }
        // A null filter accepts every document.
        if (this.filter == null || (Boolean) this.filter.apply(document)) {
            synchronized (this.results) {
                this.results.put(document.a, document);
            }
        }
    }
}
