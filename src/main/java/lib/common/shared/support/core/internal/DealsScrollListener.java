package lib.common.shared.support.core.internal;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;

/**
 * Loads the next page of promotions when the deals screen is scrolled to its end. page is the
 * next page the server announced (0 or less when there is none); loading is set while a page is
 * on its way and cleared when it arrives.
 */
public final class DealsScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final DealsAndOffersFragment fragment;
    public final LinearLayoutManager layoutManager;
    private boolean loading;
    private int page;

    public DealsScrollListener(DealsAndOffersFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The end is reached when the content below the window is scrolled in.
        boolean atEnd = view.getChildCount() > 0
                && scrollY >= view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight();
        if (!atEnd || scrollY <= oldScrollY || loading || page <= 0) {
            return;
        }
        loading = true;
        fragment.couponViewModel.cartController.pageNumber = page;
        fragment.loadDeals(false);
    }
}
