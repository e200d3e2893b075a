/*
 * Plugs ChaCha20Poly1305 keys into the key-type manager. The type URL names them, the nested
 * factory builds new keys from a parsed format, parseKey reads serialized keys, and
 * keyMaterialType marks them symmetric. The primitive factories given to the constructor go to the
 * base class, which uses them to turn keys into primitives.
 */
package lib.common.shared.support.core.internal;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/**
 * Key manager for ChaCha20Poly1305 keys: creates random 32-byte keys and checks
 * the version and key length of existing ones.
 */
public final class ChaCha20Poly1305KeyManager extends KeyTypeManager {
  public ChaCha20Poly1305KeyManager(Class keyClass, KeyTypeManager.PrimitiveFactory[] factories) {
    super(keyClass, factories);
  }

  @Override
  public String getKeyType() {
    // Key data whose type URL equals this string is what this manager handles.
    return "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
  }

  @Override
  public KeyTypeManager.KeyFactory<ChaCha20Poly1305KeyFormat, ChaCha20Poly1305Key> keyFactory() {
    return new KeyTypeManager.KeyFactory<ChaCha20Poly1305KeyFormat, ChaCha20Poly1305Key>(
        ChaCha20Poly1305KeyFormat.class) {
      @Override
      public ChaCha20Poly1305Key createKey(ChaCha20Poly1305KeyFormat format)
          throws GeneralSecurityException {
        GeneratedMessageLite.a builder = ChaCha20Poly1305Key.newBuilder();
        builder.j();
        ChaCha20Poly1305Key.setDefaultVersion((ChaCha20Poly1305Key) builder.b);
        // The key value is 32 fresh random bytes. This is the same length validateKey demands, so
        // changing one means changing the other.
        ByteString keyValue = ByteString.copyFrom(RandomBytes.generate(32));
        builder.j();
        ChaCha20Poly1305Key.setKeyValue((ChaCha20Poly1305Key) builder.b, keyValue);
        return (ChaCha20Poly1305Key) builder.h();
      }

      @Override
      public ChaCha20Poly1305KeyFormat parseKeyFormat(ByteString byteString)
          throws InvalidProtocolBufferException {
        // Parses the serialized format message; bytes that do not parse raise
        // InvalidProtocolBufferException.
        return ChaCha20Poly1305KeyFormat.parseFrom(
            byteString, com.google.crypto.tink.shaded.protobuf.j.a());
      }

      @Override
      public void validateKeyFormat(ChaCha20Poly1305KeyFormat format) throws GeneralSecurityException {
      }
    };
  }

  @Override
  public KeyData.KeyMaterialType keyMaterialType() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public ChaCha20Poly1305Key parseKey(ByteString byteString) throws InvalidProtocolBufferException {
    return ChaCha20Poly1305Key.parseFrom(byteString, com.google.crypto.tink.shaded.protobuf.j.a());
  }

  @Override
  public void validateKey(ProtoMessage message) throws GeneralSecurityException {
    ChaCha20Poly1305Key key = (ChaCha20Poly1305Key) message;
    // The version is checked first, so a key with an unsupported version fails there even when its
    // length is right.
    KeyValidators.validateVersion(key.getVersion());
    // Values of 16 or 33 bytes are rejected; only exactly 32 bytes pass.
    if (key.getKeyValue().size() != 32) {
      throw new GeneralSecurityException(
          "invalid ChaCha20Poly1305Key: incorrect key length");
    }
  }
}
