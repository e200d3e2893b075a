package com.sydevan.me.ui.home;

import android.view.View;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.ChangeObserver2;

/**
 * Updates the bell icon and the count only while the notification container is visible; otherwise
 * the update is dropped.
 */
public final class NotificationCountObserver implements ChangeObserver2 {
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
            if (view != null && view.getVisibility() == View.VISIBLE) {
                // Zero and negative counts both use the plain icon.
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
