/*
 * Sets the Google Play services package as the calling app's notification delegate on the given
 * manager.
 */
package lib.common.shared.support.core.internal;

import android.app.NotificationManager;

public final class NotificationDelegateHelper {
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
}
