/*
 * Feeds one page of promotions into the paged deals list. It first hides the progress dialog,
 * clears the scroll listener's loading flag and stores the next page number. On later pages it
 * drops the adapter's last item. It then either shows the error view or posts a DealsPageAppender
 * to the RecyclerView, which adds the new deals.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import com.torlevex.api.model.promotions.PromotionModel;

import java.util.ArrayList;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.DealsAdapter;
import lib.common.shared.support.core.internal.DealsPageAppender;

public final class PromotionObserver implements Observer {
    public final DealsAndOffersFragment fragment;

    public PromotionObserver(DealsAndOffersFragment dealsAndOffersFragment) {
        this.fragment = dealsAndOffersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PromotionModel promotionModel = (PromotionModel) obj;
        DealsAndOffersFragment dealsAndOffersFragment = this.fragment;
        dealsAndOffersFragment.hideProgressDialog();
        dealsAndOffersFragment.scrollListener.setLoading(false);
        // A null model is treated as a failed load and shows the error view.
        if (promotionModel == null) {
            dealsAndOffersFragment.toggleErrorView(true);
            return;
        }
        dealsAndOffersFragment.scrollListener.setPage(promotionModel.getNextPage());
        // On pages after the first, when the model is not loading, the adapter's last entry is
        // removed before the new results arrive. For example, with 11 items, index 10 is removed
        // and that removal is notified.
        if (promotionModel.getCurrentPage() > 1 && !promotionModel.isLoading()) {
            DealsAdapter dealsAdapter = dealsAndOffersFragment.dealsAdapter;
            ArrayList arrayList = dealsAdapter.items;
            int size = arrayList.size() - 1;
            arrayList.remove(size);
            dealsAdapter.notifyItemRemoved(size);
        }
        if (promotionModel.getDeal() == null || promotionModel.getDeal().size() <= 0) {
            // An empty first page means there are no deals at all, so the error view is shown. An
            // empty later page returns without changing the list.
            if (promotionModel.getCurrentPage() == 1) {
                dealsAndOffersFragment.toggleErrorView(true);
                return;
            }
            return;
        }
        dealsAndOffersFragment.toggleErrorView(false);
        // Appending is posted to the RecyclerView's message queue instead of running inside this
        // callback.
        dealsAndOffersFragment.rvDeals.post(new DealsPageAppender(0, dealsAndOffersFragment, promotionModel));
    }
}
