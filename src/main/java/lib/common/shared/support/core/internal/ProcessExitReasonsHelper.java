package lib.common.shared.support.core.internal;

import android.app.ActivityManager;

import java.util.List;

/**
 * Utility class to help with getting historical process exit reasons.
 */
public final class ProcessExitReasonsHelper {

    public static List getProcessExitReasons(ActivityManager activityManager){
        // A null package, pid 0 and max 0 request all recorded exit reasons for this app; this
        // needs API 30 or newer.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
