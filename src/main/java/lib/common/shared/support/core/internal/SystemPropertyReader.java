/*
 * Looks up a setting through a privileged primary action, then this thread's override map, then a
 * privileged fallback action, stopping at the first non-null value, and reports whether that value
 * spells true. An AccessControlException from any step yields false.
 */
package lib.common.shared.support.core.internal;

import java.security.AccessControlException;
import java.security.AccessController;
import java.util.Map;

/**
 * Checks whether a named setting has the value "true", ignoring case.
 */
public final class SystemPropertyReader {

    /**
     * Per-thread map of setting values, consulted when the first lookup yields nothing.
     */
    public static final ThreadLocal threadOverrides = new ThreadLocal<>();

    public static boolean isPropertyTrue(String propertyName) {
        boolean result = false;
        try {
            String systemPropertyValue = (String) AccessController.doPrivileged(new PropertyLookupAction(propertyName));
            if (systemPropertyValue == null) {
                Map overrides = (Map) threadOverrides.get();
                // A missing map and a missing key both fall through to the fallback action.
                if (overrides == null || (systemPropertyValue = (String) overrides.get(propertyName)) == null) {
                    systemPropertyValue = (String) AccessController.doPrivileged(new FallbackLookupAction(propertyName));
                }
            }
            if (systemPropertyValue != null) {
                // Only exactly four characters pass: TRUE and tRuE give true, while "true " with
                // five characters, or yes, gives false.
                if (systemPropertyValue.length() == 4) {
                    if ((systemPropertyValue.charAt(0) == 't') || (systemPropertyValue.charAt(0) == 'T')) {
                        if ((systemPropertyValue.charAt(1) == 'r') || (systemPropertyValue.charAt(1) == 'R')) {
                            if ((systemPropertyValue.charAt(2) == 'u') || (systemPropertyValue.charAt(2) == 'U')) {
                                if ((systemPropertyValue.charAt(3) == 'e') || (systemPropertyValue.charAt(3) == 'E')) {
                                    result = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (AccessControlException ignore) {
            // Ignored.
        }

        return result;
    }
}
