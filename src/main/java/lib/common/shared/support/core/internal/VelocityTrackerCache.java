/*
 * Keeps a fallback for each VelocityTracker, plus direct calls to the platform's per-axis velocity
 * methods.
 */
package lib.common.shared.support.core.internal;

import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerCache {
    /**
     * Weak keys drop an entry once its tracker is garbage collected; the synchronized wrapper
     * covers single calls only, so iterating needs the map's lock.
     */
    public static final Map<VelocityTracker, VelocityTrackerFallback> trackers = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * These VelocityTracker methods exist from API level 34, so callers must check the version
     * first.
     */
    public static final class VelocityTrackerApi {
        public static float getAxisVelocity(VelocityTracker obj, int axis) {
            return obj.getAxisVelocity(axis);
        }

        public static float getAxisVelocity(VelocityTracker obj, int axis, int pointerId) {
            return obj.getAxisVelocity(axis, pointerId);
        }

        public static boolean isAxisSupported(VelocityTracker obj, int axis) {
            return obj.isAxisSupported(axis);
        }
    }
}
