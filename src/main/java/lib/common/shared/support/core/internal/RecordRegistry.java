/*
 * Base class holding an insertion-ordered map, created empty for each instance. Default is a
 * shared singleton that adds no members.
 */
package lib.common.shared.support.core.internal;

import java.util.LinkedHashMap;

public abstract class RecordRegistry {

    public final LinkedHashMap entries;

    public RecordRegistry() {
        this.entries = new LinkedHashMap();
    }

    public static final class Default extends RecordRegistry {

        public static final Default INSTANCE = new Default();
    }
}
