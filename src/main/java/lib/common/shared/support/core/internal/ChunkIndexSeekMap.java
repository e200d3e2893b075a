/*
 * Keeps either a peekable input or a chunk index in one delegate field and implements both
 * interfaces by casting that field in each method. Input methods forward reads, peeks and skips
 * unchanged but subtract offsetUs from the reported position, peek position and length, so the
 * input appears to start at that offset. Index methods look up start times, durations and byte
 * ranges by chunk number, moving times by the same offset. Calling an input method on an
 * index-backed instance, or the reverse, fails at the cast.
 */
package lib.common.shared.support.core.internal;

import java.io.IOException;

public final class ChunkIndexSeekMap implements PeekableInput, SeekMap {
    public final Object delegate;
    public final long offsetUs;

    public ChunkIndexSeekMap(DefaultPeekableInput input, long j) {
        this.delegate = input;
        // The offset may not exceed the input's current position, so positions reported right
        // after construction are zero or more.
        Checks.checkArgument(input.position >= j);
        this.offsetUs = j;
    }

    public ChunkIndexSeekMap(ChunkIndex chunkIndex, long j) {
        this.delegate = chunkIndex;
        this.offsetUs = j;
    }

    @Override
    public final long getTimeUs(long j) {
        // j is a chunk number; with times {0, 2000} and offset 500, chunks 0 and 1 report -500 and
        // 1500.
        return ((ChunkIndex) this.delegate).timesUs[(int) j] - this.offsetUs;
    }

    @Override
    public final long getLength() {
        return ((PeekableInput) this.delegate).getLength() - this.offsetUs;
    }

    @Override
    public final void readInto(int i, int i2, byte[] buffer) throws IOException {
        ((PeekableInput) this.delegate).readInto(i, i2, buffer);
    }

    @Override
    public final long getDurationUs(long j) {
        // Returns the duration of the whole index and ignores the argument.
        return ((ChunkIndex) this.delegate).durationUs;
    }

    @Override
    public final long getDurationUs(long j, long j2) {
        return ((ChunkIndex) this.delegate).durationUs;
    }

    @Override
    public final long getChunkDurationUs(long j, long j2) {
        // j is a chunk number; the second argument is unused.
        return ((ChunkIndex) this.delegate).durationsUs[(int) j];
    }

    @Override
    public final boolean readOptionally(byte[] buffer, int i, int i2, boolean flag) throws IOException {
        return ((PeekableInput) this.delegate).readOptionally(buffer, i, i2, flag);
    }

    @Override
    public final boolean peek(byte[] buffer, int i, int i2, boolean flag) throws IOException {
        return ((PeekableInput) this.delegate).peek(buffer, i, i2, flag);
    }

    @Override
    public final long getPeekPosition() {
        return ((PeekableInput) this.delegate).getPeekPosition() - this.offsetUs;
    }

    @Override
    public final void advancePeekPosition(int i) throws IOException {
        ((PeekableInput) this.delegate).advancePeekPosition(i);
    }

    @Override
    public final void resetPeekPosition() {
        ((PeekableInput) this.delegate).resetPeekPosition();
    }

    @Override
    public final int read(byte[] buffer, int i, int i2) throws IOException {
        return ((PeekableInput) this.delegate).read(buffer, i, i2);
    }

    @Override
    public final void readFully(byte[] buffer, int i, int i2) throws IOException {
        ((PeekableInput) this.delegate).readFully(buffer, i, i2);
    }

    @Override
    public final void skip(int i) throws IOException {
        ((PeekableInput) this.delegate).skip(i);
    }

    @Override
    public final long getPosition() {
        return ((PeekableInput) this.delegate).getPosition() - this.offsetUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getSeekTimeUs(long j, long j2) {
        return -9223372036854775807L;
    }

    @Override
    public final long getSeekPosition(long j, long j2) {
        return 0L;
    }

    @Override
    public final long getChunkIndexFor(long j, long j2) {
        // Adds offsetUs back to undo the shift applied by getTimeUs before searching the start
        // times; with offset 500, j = 700 looks up 1200.
        return ErrorConstants.binarySearchFloor(((ChunkIndex) this.delegate).timesUs, j + this.offsetUs, true);
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        int i = (int) j;
        // Reports the byte offset and size of chunk j, with no first argument.
        return new SeekPoints(null, ((ChunkIndex) this.delegate).offsets[i], ((ChunkIndex) this.delegate).sizes[i]);
    }

    @Override
    public long getStartPosition() {
        return 0L;
    }
}
