package lib.common.shared.support.core.internal;

/**
 * A value that holds a byte array, handed in by the subclass.
 * Written from its user, ByteArrayValue; only what its lines use.
 */
public abstract class AbstractByteArrayValue {
    public final byte[] value;

    protected AbstractByteArrayValue(byte[] value) {
        this.value = value;
    }
}
