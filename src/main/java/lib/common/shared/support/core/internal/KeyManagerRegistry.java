/*
 * Registers a key manager and a primitive wrapper with the key registry once, during class
 * initialisation. A GeneralSecurityException during registration is rethrown as
 * ExceptionInInitializerError, which leaves the class unusable.
 */
package lib.common.shared.support.core.internal;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public final class KeyManagerRegistry {
    public static final int DEFAULT;
    static {
        DEFAULT = 0;
        KeyTypeManager.PrimitiveFactory[] factories = {new TypedKeyManager.Factory(KeyPrimitive.class)};
        HashMap hashMap = new HashMap();
        KeyTypeManager.PrimitiveFactory factory = factories[0];
        // Each primitive class may have only one factory; a repeated class throws
        // IllegalArgumentException.
        if (hashMap.containsKey(factory.primitiveClass)) {
            throw new IllegalArgumentException("KeyTypeManager constructed with duplicate factories for primitive " + factory.primitiveClass.getCanonicalName());
        }
        hashMap.put(factory.primitiveClass, factory);
        Class firstPrimitive = factories[0].primitiveClass;
        Collections.unmodifiableMap(hashMap);
        int i = RegistryConfig.CONFIG_NAME_FIELD_NUMBER;
        try {
            KeyRegistry.registerKeyManager(new TypedKeyManager(), true);
            KeyRegistry.registerWrapper(new PrimitiveWrapper());
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
