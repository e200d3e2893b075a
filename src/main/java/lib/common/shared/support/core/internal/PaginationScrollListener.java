package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of a paged list when the user scrolls near its end. nextPage is the page
 * the server named last (0: no more pages); isLoading is set while a page is on its way and cleared
 * by the screen when it arrives.
 */
public class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /** The screen that loads the pages. */
    public interface PageLoader {
        void loadNextPage(int page);
    }

    public final PageLoader loader;
    public final LinearLayoutManager layoutManager;
    public int nextPage = 0;
    public boolean isLoading;

    public PaginationScrollListener(PageLoader loader, LinearLayoutManager layoutManager) {
        this.loader = loader;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || isLoading || nextPage <= 0) return;
        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (visible + first >= total && first >= 0) {
            isLoading = true;
            loader.loadNextPage(nextPage);
        }
    }
}
