/*
 * Holds a byte array together with a security key, which goes to the base class.
 */
package lib.common.shared.support.core.internal;

public final class EncodedData extends ByteDataBase {

  public final byte[] data;

  public EncodedData(byte[] data, String securityKey) {
    super(securityKey);
    this.data = ByteArrays.copyOf(data);
  }

}
