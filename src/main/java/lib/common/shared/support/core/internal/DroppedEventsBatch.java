/*
 * Pairs a batch id with a list of LogEventDropped entries. The constructor keeps the caller's list
 * reference, so later changes to that list show here. DEFAULT_LIMIT is 0.
 */
package lib.common.shared.support.core.internal;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DroppedEventsBatch {
    public static final int DEFAULT_LIMIT;
    public final String batchId;
    public final List<LogEventDropped> dropped;

    static {
        DEFAULT_LIMIT = 0;
        Collections.unmodifiableList(new ArrayList<>());
    }

    public DroppedEventsBatch(String str, List<LogEventDropped> list) {
        this.batchId = str;
        this.dropped = list;
    }
}
