/*
 * Creates a JCA object from an algorithm name and an optional Provider. The nested CipherFactory
 * and MacFactory return Cipher and Mac instances. Each uses the default provider lookup when
 * provider is null and the given provider otherwise.
 */
package lib.common.shared.support.core.internal;

import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public interface CryptoFactory<T> {

    final class CipherFactory implements CryptoFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws GeneralSecurityException {
            return provider == null ? Cipher.getInstance(algorithm) : Cipher.getInstance(algorithm, provider);
        }
    }

    final class MacFactory implements CryptoFactory {
        @Override
        public final Object create(String algorithm, Provider provider) throws GeneralSecurityException {
            return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
        }
    }

    /**
     * Lookup failures such as an unknown algorithm surface as GeneralSecurityException.
     */
    T create(String algorithm, Provider provider) throws GeneralSecurityException;
}
