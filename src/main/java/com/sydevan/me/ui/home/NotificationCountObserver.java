/*
 * Updates the home notification bell from a count. A positive count shows the unread icon, zero or
 * less shows the plain one, and the count is then passed to setNotificationCount.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import com.kfc.qatar.R;

import androidx.lifecycle.Observer;

public final class NotificationCountObserver implements Observer {
    public final HomeFragment fragment;

    public NotificationCountObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        Integer count = (Integer) o;
        HomeFragment this$0 = fragment;
        if (count != null) {
            View view = this$0.clHomeNoti;
            // Nothing changes for a null count, or while the notification container is missing or
            // not visible, so counts that arrive then are not shown.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                if (count <= 0) {
                    this$0.ivHomeNoti.setImageResource(R.drawable.ic_notification_home);
                } else {
                    this$0.ivHomeNoti.setImageResource(R.drawable.ic_notification_bell_unread);
                }
                this$0.setNotificationCount(count);
            }
        }
    }
}
