package lib.common.shared.support.core.internal;

import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.torlevex.api.model.promotions.PromotionModel;

/**
 * Posted work for a screen's list; kind picks the target. Kind 0 adds a page of promotions to the
 * deals screen's list.
 */
public final class DealsPageAppender implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DealsPageAppender(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
            default: {
                DealsAndOffersFragment fragment = (DealsAndOffersFragment) target;
                PromotionModel model = (PromotionModel) payload;
                DealsAdapter adapter = fragment.dealsAdapter;
                int start = adapter.items.size();
                adapter.items.addAll(model.getDeal());
                adapter.notifyItemRangeInserted(start, model.getDeal().size());
            }
        }
    }
}
