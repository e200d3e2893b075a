/*
 * Reports the menu products on screen each time scrolling stops, and clears the adapter's
 * selection when the user starts dragging. It reads the layout manager, adapter, category name and
 * view model straight from the fragment, so the layout manager and view model must be set before
 * scrolling begins.
 */
package lib.common.shared.support.core.internal;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menu.MenuListFragmentCopy;
import com.torlevex.api.db.entity.menu.ProductUiDto;

import java.util.ArrayList;
import java.util.List;

public final class MenuScrollListener extends RecyclerView.OnScrollListener {
    public final MenuListFragmentCopy menuFragment;

    public MenuScrollListener(MenuListFragmentCopy menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstVisible = this.menuFragment.layoutManager.findFirstVisibleItemPosition();
            int lastVisible = this.menuFragment.layoutManager.findLastVisibleItemPosition();
            String category = this.menuFragment.categoryName;
            ArrayList<ProductUiDto> loadedProducts = new ArrayList<>();
            // With no adapter or no visible positions, an empty list is still sent to the tracker
            // for the category.
            if (this.menuFragment.menuAdapter != null && firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
                for (int i = firstVisible; i <= lastVisible; i++) {
                    // Positions beyond the end of the current list are skipped; for example, a
                    // visible range of 3 to 7 on a five-item list adds only items 3 and 4.
                    if (this.menuFragment.menuAdapter.getCurrentList().size() > i) {
                        loadedProducts.add(this.menuFragment.menuAdapter.getCurrentList().get(i));
                    }
                }
            }
            this.menuFragment.menuViewModel.trackViewItemList(category, loadedProducts);
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Selection is cleared only while the fragment is attached and still has a view.
            if (this.menuFragment.getView() != null && this.menuFragment.isAdded()) {
                if (this.menuFragment.menuAdapter != null) {
                    this.menuFragment.menuAdapter.clearSelection();
                }
            }
        }
    }
}
