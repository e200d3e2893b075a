/*
 * Pairs a snapshot version with a list of values. The constructor throws NullPointerException on a
 * null version, while the list reference is stored as given and may be null.
 */
package lib.common.shared.support.core.internal;

import com.google.firestore.v1.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DocumentFieldsHolder {
    public final SnapshotVersion version;
    public final List<Value> values;

    public DocumentFieldsHolder(SnapshotVersion snapshotVersion, ArrayList arrayList) {
        Objects.requireNonNull(snapshotVersion);
        this.version = snapshotVersion;
        this.values = arrayList;
    }
}
