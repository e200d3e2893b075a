package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menu.MenuListFragment;

/**
 * Reports the products a menu tab shows once its list comes to rest, so the list's impressions
 * are tracked for what was actually seen.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final MenuListFragment fragment;

    public ScrollStateListener(MenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.reportVisibleItems();
        }
    }
}
