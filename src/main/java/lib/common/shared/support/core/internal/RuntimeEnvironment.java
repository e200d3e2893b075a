/*
 * Detects at class load whether code runs on a real Android runtime: libcore.io.Memory must load
 * and Robolectric must be absent. Any failure while loading a class counts as absent.
 */
package lib.common.shared.support.core.internal;

public final class RuntimeEnvironment {
    public static final Class<?> MEMORY_CLASS = loadClass("libcore.io.Memory");
    public static final boolean IS_ROBOLECTRIC;

    static {
        boolean z = false;
        if (loadClass("org.robolectric.Robolectric") != null) {
            z = true;
        }
        IS_ROBOLECTRIC = z;
    }

    private static Class<?> loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean isAndroidRuntime() {
        return MEMORY_CLASS != null && !IS_ROBOLECTRIC;
    }
}
