package lib.common.shared.support.core.internal;

/**
 * An append-only list stored in five-slot arrays, four for items and one link.
 */
public final class ChunkedList<T> {

    // The last slot of a full chunk holds the link to the next chunk.
    public final Object[] head = new Object[5];
    public Object[] tail;
    public int position;

    public ChunkedList() {
        Object[] first = this.head;
        this.tail = first;
    }

    public final void add(T t) {
        int index = 0;
        int current = this.position;
        // When a chunk's fourth item is used, a new chunk is linked in slot 4, so the fifth item
        // goes to index 0 of that chunk.
        if (current == 4) {
            Object[] chunk = new Object[5];
            this.tail[4] = chunk;
            this.tail = chunk;
        } else {
            index = current;
        }
        this.tail[index] = t;
        this.position = index + 1;
    }
}
