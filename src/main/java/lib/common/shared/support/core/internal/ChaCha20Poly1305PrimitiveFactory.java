/*
 * Turns a stored ChaCha20Poly1305 key into a KeyedCipher by passing it the raw key bytes. The
 * class given to the constructor tells the base factory which primitive it produces.
 */
package lib.common.shared.support.core.internal;

import java.security.GeneralSecurityException;

/**
 * Creates new instances of {@link KeyedCipher}.
 */
public final class ChaCha20Poly1305PrimitiveFactory extends KeyTypeManager.PrimitiveFactory {
  public ChaCha20Poly1305PrimitiveFactory(Class primitiveClass) {
    super(primitiveClass);
  }

  @Override
  public Object getPrimitive(Object key)
      throws GeneralSecurityException {
    ChaCha20Poly1305Key keyProto = (ChaCha20Poly1305Key) key;
    return new KeyedCipher(keyProto.getKeyValue().toByteArray());
  }
}
