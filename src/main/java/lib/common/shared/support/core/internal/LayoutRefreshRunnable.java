/*
 * Requests a fresh layout pass for a menu fragment's content container.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.menu.MenuScreenFragment;

public final class LayoutRefreshRunnable implements Runnable {
    public final MenuScreenFragment fragment;

    public LayoutRefreshRunnable(MenuScreenFragment menuScreenFragment) {
        this.fragment = menuScreenFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MenuScreenFragment menuScreenFragment = this.fragment;
        // The fragment must have an activity and a view, be added, and have a non-null binding; if
        // any check fails, run() does nothing.
        if (menuScreenFragment.getActivity() != null && menuScreenFragment.getView() != null && menuScreenFragment.isAdded() && menuScreenFragment.binding != null) {
            menuScreenFragment.binding.content.container.requestLayout();
        }
    }
}
