/*
 * Abstract pair of byte arrays that subclasses supply through two getters.
 */
package lib.common.shared.support.core.internal;

public abstract class ByteArrayPair {
    public abstract byte[] getPrimary();

    public abstract byte[] getSecondary();
}
