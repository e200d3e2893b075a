/*
 * Reads variable-length integers whose first byte gives their length: the first set bit from the
 * top marks a length of 1 to 8 bytes. The value is those bytes read big-endian, with the marker
 * bit optionally cleared. Example: bytes 0x40 0x02 have length 2 and give 2 with the marker
 * removed, or 16386 with it kept. readVarint keeps its progress in position, so once the first
 * byte is read it is not read again. The reader returns -1 at an allowed end of input, returns -2
 * when the length exceeds maximumLength, and throws when the first byte is zero.
 */
package lib.common.shared.support.core.internal;

import java.io.IOException;

public final class VarintReader {
    /**
     * Bit tested for each length, highest bit first: index 0 means one byte, index 7 means eight.
     */
    public static final long[] LENGTH_MASKS = {128, 64, 32, 16, 8, 4, 2, 1};
    public final byte[] buffer = new byte[8];
    public int position;
    public int varintLength;

    public static long decodeVarint(int length, byte[] bytes, boolean removeLengthMask) {
        long value = bytes[0] & 0xffL;
        if (removeLengthMask) {
            value &= ~LENGTH_MASKS[length - 1];
        }
        for (int index = 1; index < length; index++) {
            value = value << 8 | (bytes[index] & 0xffL);
        }
        return value;
    }

    /**
     * Returns -1 only for a first byte of zero, which has no set bit.
     */
    public static int parseLengthMask(int firstByte) {
        for (int index = 0; index < 8; index++) {
            if ((LENGTH_MASKS[index] & firstByte) != 0) {
                return index + 1;
            }
        }
        return -1;
    }

    public final long readVarint(ExtractorSource input, boolean allowEndOfInput, boolean removeLengthMask, int maximumLength) throws IOException {
        int state = this.position;
        byte[] bytes = this.buffer;
        // Position 0 starts a new integer, while 1 means the first byte was already read and its
        // length stored.
        if (state == 0) {
            if (!input.readFully(bytes, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            int firstByte = bytes[0] & 0xff;
            this.varintLength = parseLengthMask(firstByte);
            if (this.varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.position = 1;
        }
        int length = this.varintLength;
        if (length > maximumLength) {
            // State is reset and the remaining bytes of the oversized integer are left unread.
            this.position = 0;
            return -2L;
        }
        if (length != 1) {
            input.readFully(bytes, 1, length - 1, false);
        }
        this.position = 0;
        return decodeVarint(this.varintLength, bytes, removeLengthMask);
    }
}
