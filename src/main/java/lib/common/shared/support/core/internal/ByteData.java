/*
 * Pairs a byte array, passed through ByteArrayUtils.copy, with a file name that the base class
 * holds.
 */
package lib.common.shared.support.core.internal;

public final class ByteData extends ByteDataBase {
    public final byte[] bytes;

    public ByteData(byte[] bytes,String fileName) {
        super(fileName);
        this.bytes = ByteArrayUtils.copy(bytes);
    }

}
