/*
 * Byte coder that adds one block transform over a byte array, returning an int.
 */
package lib.common.shared.support.core.internal;

public interface ByteBlockCoder extends ByteCoder {
    int transformBlock(int i, int i2, byte[] bArr);
}
