/*
 * Bundles string-building helpers, a JSON parse callback that delegates to JsonValueReader, and a
 * feature callback. The feature callback loads a set of event names into FilteredEvents and turns
 * filtering on when that set is non-empty. Each stage is skipped while CrashGuard reports the
 * class or instance as crashing, and throwables go to CrashGuard instead of propagating.
 */
package lib.common.shared.support.core.internal;

import android.util.JsonReader;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;

import java.util.HashSet;

public final class FeatureSettingsCallbacks implements FeatureManager.a, JsonValueReader.Parser {
    /**
     * Returns the builder's whole contents, including anything appended before this call.
     */
    public static String appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static StringBuilder newStringBuilder(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3);
    }

    @Override
    public Object parse(JsonReader jsonReader) {
        return JsonValueReader.read(jsonReader);
    }

    @Override
    public void f(boolean z) {
        if (z && !CrashGuard.isCrashing(FilteredEvents.class)) {
            try {
                FilteredEvents filteredEvents = FilteredEvents.INSTANCE;
                filteredEvents.getClass();
                if (!CrashGuard.isCrashing(filteredEvents)) {
                    try {
                        com.facebook.internal.f settings = FetchedAppSettingsManager.k(com.facebook.c.b(), false);
                        if (settings != null) {
                            HashSet<String> names = com.facebook.internal.g.g(settings.s);
                            if (names != null) {
                                // Only a non-null set replaces eventNames, so a null settings
                                // object or name set keeps the earlier value.
                                FilteredEvents.eventNames = names;
                            }
                        }
                    } catch (Throwable th) {
                        CrashGuard.handleThrowable(th, filteredEvents);
                    }
                }
                HashSet hashSet = FilteredEvents.eventNames;
                if (hashSet != null && !hashSet.isEmpty()) {
                    // Never switched back off here; a false argument or an empty set leaves
                    // enabled as it was.
                    FilteredEvents.enabled = true;
                }
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, FilteredEvents.class);
            }
        }
    }
}
