/*
 * Reads one entry, by index, of a flatbuffer-style table and exposes its int vector and an id for
 * debugging. Each call repositions a reader cached per thread, so an accessor returned by
 * getAccessor stays valid only until the next call on the same thread.
 */
package lib.common.shared.support.core.internal;

import java.nio.ByteBuffer;

public final class CodepointTable {

    /**
     * One reader per thread avoids an allocation on every lookup; every caller on the same thread
     * shares it.
     */
    public static final ThreadLocal<PlaceholderTask> CACHE = new ThreadLocal<>();
    public final int index;
    public final androidx.emoji2.text.h table;
    public volatile int lastOffset = 0;

    public CodepointTable(androidx.emoji2.text.h tableBlob, int index) {
        this.table = tableBlob;
        this.index = index;
    }

    // Points the per-thread reader at this entry of the metadata list.
    public final PlaceholderTask getAccessor() {
        PlaceholderTask reader = CACHE.get();
        if (reader == null) {
            reader = new PlaceholderTask();
            CACHE.set(reader);
        }
        FlatTable metadataList = this.table.a;
        int metas = metadataList.fieldOffset(6);
        // A zero offset means the field is absent, and the reader is then returned as its last use
        // left it.
        if (metas != 0) {
            int listStart = metas + metadataList.position;
            // A vector field stores a relative offset to the vector; its first four bytes hold the
            // element count, so elements begin four bytes later.
            int vectorStart = metadataList.buffer.getInt(listStart) + listStart + 4;
            // Each element is a four-byte relative offset; for example, index 2 reads the offset
            // stored at vectorStart + 8 and adds it to that same address.
            int entryStart = this.index * 4 + vectorStart;
            int tableStart = metadataList.buffer.getInt(entryStart) + entryStart;
            ByteBuffer buffer = metadataList.buffer;
            reader.buffer = buffer;
            if (buffer != null) {
                reader.position = tableStart;
                // The table's first int is a signed distance back to its vtable, whose first short
                // gives the vtable's size.
                reader.vtableStart = tableStart - buffer.getInt(tableStart);
                reader.vtableSize = reader.buffer.getShort(reader.vtableStart);
            } else {
                reader.position = 0;
                reader.vtableStart = 0;
                reader.vtableSize = 0;
            }
        }
        return reader;
    }

    public final int codepointAt(int i) {
        FlatTable accessor = getAccessor();
        int o = accessor.fieldOffset(16);
        if (o != 0) {
            ByteBuffer buffer = accessor.buffer;
            int vectorOffset = o + accessor.position;
            // Element i sits 4 * i bytes past the first element; an absent field yields 0.
            return buffer.getInt(i * 4 + (buffer.getInt(vectorOffset) + vectorOffset + 4));
        }
        return 0;
    }

    public final int codepointCount() {
        FlatTable accessor = getAccessor();
        int o = accessor.fieldOffset(16);
        if (o != 0) {
            int vectorOffset = o + accessor.position;
            int vectorStart = accessor.buffer.getInt(vectorOffset) + vectorOffset;
            return accessor.buffer.getInt(vectorStart);
        }
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append(", id:");
        FlatTable flatTable = getAccessor();
        int o = flatTable.fieldOffset(4);
        // An absent id field prints as 0.
        builder.append(Integer.toHexString(o != 0 ? flatTable.buffer.getInt(o + flatTable.position) : 0));
        builder.append(", codepoints:");
        int count = codepointCount();
        for (int i = 0; i < count; i++) {
            builder.append(Integer.toHexString(codepointAt(i)));
            builder.append(" ");
        }
        return builder.toString();
    }
}
