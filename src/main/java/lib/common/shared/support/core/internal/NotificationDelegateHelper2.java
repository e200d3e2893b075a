/*
 * Passes null to clear the app's notification delegate; setNotificationDelegate exists from API
 * level 29.
 */
package lib.common.shared.support.core.internal;

import android.app.NotificationManager;

public final class NotificationDelegateHelper2 {
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
