package lib.common.shared.support.core.internal;

import java.util.HashMap;

/**
 * Creates instances of registered classes by key; returns null when the key is unknown
 * or instantiation fails.
 */
public final class ClassInstantiator {
    public static final HashMap<String, Class> registry = new HashMap();

    public static Instantiable createInstance(String name) {
        Class clazz = registry.get(name);
        if (clazz == null) return null;
        try {
            return (Instantiable) clazz.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
