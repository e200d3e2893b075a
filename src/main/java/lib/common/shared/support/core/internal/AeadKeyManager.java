/*
 * Merges the primitives of a PrimitiveRegistry into one Aead: createPrimitive hands the registry
 * to a PrefixedAead, which encrypts with the primary entry and puts that entry's key bytes in
 * front of the result. Decryption first tries every entry registered under the ciphertext's
 * leading five bytes on the rest of it, then every RAW entry on the whole ciphertext, and returns
 * the first result that succeeds.
 */
package lib.common.shared.support.core.internal;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Wraps a {@link PrimitiveRegistry} of {@link Aead} primitives into a single {@link Aead}
 * that prefixes ciphertexts with the primary key's identifier.
 */
public final class AeadKeyManager implements PrimitiveWrapper {
  public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());

  @Override
  public Class<Aead> getPrimitiveClass() {
    return Aead.class;
  }

  @Override
  public Class<Aead> getKeyClass() {
    return Aead.class;
  }

  @Override
  public Object createPrimitive(PrimitiveRegistry registry) throws GeneralSecurityException {
    PrefixedAead aead = new PrefixedAead();
    aead.keysetHandle = registry;
    return aead;
  }

  public static final class PrefixedAead implements Aead {
    public PrimitiveRegistry<Aead> keysetHandle;

    @Override
    public byte[] encrypt(final byte[] plaintext, byte[] associatedData)
        throws GeneralSecurityException {
      return ByteArrays.concat(
          keysetHandle.primary.getKeyBytes(),
          keysetHandle.primary.value.encrypt(plaintext, associatedData));
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
      // Try the keys whose 5-byte prefix matches the start of the ciphertext first.
      if (ciphertext.length > 5) {
        // A ciphertext of exactly 5 bytes skips this stage, since nothing would remain after the
        // prefix, and goes straight to the RAW keys.
        byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
        byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
        for (PrimitiveRegistry.KeyEntry<Aead> entry : keysetHandle.getEntries(prefix)) {
          try {
            return entry.value.decrypt(ciphertextNoPrefix, associatedData);
          } catch (GeneralSecurityException e) {
            // A matched key that fails is logged and skipped, so when several keys share a prefix
            // a later one can still succeed.
            logger.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
            continue;
          }
        }
      }

      // Let's try all RAW keys.
      for (PrimitiveRegistry.KeyEntry<Aead> entry : keysetHandle.getEntries(
               PrefixFormat.RAW_PREFIX)) {
        try {
          // RAW entries are tried on the unsplit ciphertext, and their failures are dropped
          // without logging.
          return entry.value.decrypt(ciphertext, associatedData);
        } catch (GeneralSecurityException e) {
          continue;
        }
      }
      // nothing works.
      throw new GeneralSecurityException("decryption failed");
    }
  }
}
