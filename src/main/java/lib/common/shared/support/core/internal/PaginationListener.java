package lib.common.shared.support.core.internal;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.search.SearchItemFragment;

/**
 * Loads the next page of search results when the result list is scrolled to its last row.
 * nextPageFlag is 1 while the server reports another page and -1 when none is left; loading is
 * set while a page is on its way and cleared by the result observer.
 */
public final class PaginationListener extends RecyclerView.OnScrollListener {
    public final SearchItemFragment fragment;
    public final LinearLayoutManager layoutManager;
    public boolean loading;
    public int nextPageFlag = -1;

    public PaginationListener(SearchItemFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only a downward scroll that reaches the last row asks for more.
        if (dy <= 0 || loading || nextPageFlag != 1 || fragment.searchText == null
                || fragment.menuViewModel == null) {
            return;
        }
        if (layoutManager.findLastVisibleItemPosition() < layoutManager.getItemCount() - 1) {
            return;
        }
        MenuViewModel viewModel = fragment.menuViewModel;
        if (viewModel.menuRepository.getPriceConfig() == null) {
            return;
        }
        loading = true;
        // pageSize counts the rows asked for so far; past the first page the observer appends.
        fragment.pageSize += MenuViewModel.PAGE_SIZE;
        MutableLiveData<Object> result = new MutableLiveData<>();
        viewModel.searchMenu(result, viewModel.menuRepository.getPriceConfig(), fragment.searchText,
                fragment.pageSize - MenuViewModel.PAGE_SIZE);
        result.observe(fragment.getViewLifecycleOwner(), new TypedChangeObserver(fragment, 4));
    }
}
