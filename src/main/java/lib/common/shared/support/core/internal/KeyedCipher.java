package lib.common.shared.support.core.internal;

import java.security.InvalidKeyException;

/**
 * Concrete {@link CipherKeyBase} whose cipher instances are {@link CipherImpl}s.
 */
public final class KeyedCipher extends CipherKeyBase {
    @Override
    public final KeyStreamCipher createCipher(int counter, byte[] key) throws InvalidKeyException {
        // The counter comes first here but second in the CipherImpl constructor.
        return new CipherImpl(key, counter);
    }

    /**
     * The key is passed straight to the base class, which may reject it with InvalidKeyException.
     */
    public KeyedCipher(byte[] key) throws InvalidKeyException {
        super(key);
    }
}
