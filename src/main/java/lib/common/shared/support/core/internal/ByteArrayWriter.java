/*
 * Holds a byte buffer of fixed size and a write position that starts at zero.
 */
package lib.common.shared.support.core.internal;

public final class ByteArrayWriter {
    public final byte[] buffer;
    public int position;

    public ByteArrayWriter(int i) {
        this.buffer = new byte[i];
        this.position = 0;
    }
}
