/*
 * Final concrete AbstractByteArrayValue that passes the given array straight to super.
 */
package lib.common.shared.support.core.internal;

public final class ByteArrayValue extends AbstractByteArrayValue {
   public ByteArrayValue(byte[] value) {
      super(value);
   }
}
