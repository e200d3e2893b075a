/*
 * Collects byte ranges for one chunk type into a growable array. start(type) turns writing on only
 * when type equals targetSize and sets size to 3, so the first three bytes act as a header before
 * appended data; the array begins at 131 bytes with byte 2 set to 1. append copies only while
 * writing, and discard(n) drops the last n bytes and marks the chunk completed. The calls run in
 * order: start, any number of appends, then discard, while reset clears both flags.
 */
package lib.common.shared.support.core.internal;

import java.util.Arrays;

public final class ChunkBuffer {
    public byte[] data;
    public int size;
    public final int targetSize;
    public boolean writing;

    public boolean completed;

    public ChunkBuffer(int targetSize) {
        this.targetSize = targetSize;
        byte[] initialData = new byte[131];
        this.data = initialData;
        initialData[2] = 1;
    }

    public final void append(int start, int end, byte[] source) {
        if (this.writing) {
            int count = end - start;
            byte[] current = this.data;
            int length = current.length;
            int currentSize = this.size;
            if (length < currentSize + count) {
                // Grows to twice the needed size: with size 100 and count 50 in a 131-byte array,
                // 150 exceeds 131, so the new length is 300.
                this.data = Arrays.copyOf(current, (currentSize + count) * 2);
            }
            System.arraycopy(source, start, this.data, this.size, count);
            this.size += count;
        }
    }

    public final boolean discard(int trailingBytes) {
        // Returns false and changes nothing if no chunk is open.
        if (!this.writing) {
            return false;
        }
        this.size -= trailingBytes;
        this.writing = false;
        this.completed = true;
        return true;
    }

    public final void reset() {
        this.writing = false;
        this.completed = false;
    }

    public final void start(int type) {
        // Starting while a chunk is still open fails the state check.
        StateChecks.checkState(!this.writing);
        boolean matches = type == this.targetSize;
        this.writing = matches;
        if (matches) {
            this.size = 3;
            this.completed = false;
        }
    }
}
