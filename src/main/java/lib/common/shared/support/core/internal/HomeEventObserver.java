/*
 * Observes home-screen events in one of two modes, chosen by the type code. Mode 0 stores the
 * Boolean payload of an unhandled event as the fragment's reward tab flag. Any other mode takes an
 * unhandled order event. For a delivered order that matches the current home widgets parameter and
 * the saved country, it reads the order's stored rating from the database once and opens the
 * feedback screen if there is none. Any other order only hides the progress dialog.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.sydevan.me.ui.home.HomeActivity;
import com.torlevex.api.db.entity.rating.RatingFeedback;

public final class HomeEventObserver implements Observer {
    public final int type;
    public final HomeFragment fragment;

    public HomeEventObserver(HomeFragment homeFragment, int i) {
        this.type = i;
        this.fragment = homeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Event event = (Event) obj;
        switch (this.type) {
            case 0:
                if (event != null && !event.isAlreadyHandled()) {
                    this.fragment.rewardTabFlag = (Boolean) event.getData();
                }
                return;
            default:
                if (!event.isAlreadyHandled()) {
                    OrderInfo data = (OrderInfo) event.getData();
                    // Only a delivered order from the current menu config and country is handled here
                    if (data != null && data.getStatus() != null
                            && data.getStatus() == OrderInfo.OrderStatus.DELIVERED
                            && !TextFormatUtils.isEmpty(data.getMenuConfigId())
                            && data.getMenuConfigId().equals(this.fragment.homeViewModel.dataSource.getHomeWidgetsParam())
                            && data.getCountry() != null) {
                        String country = data.getCountry();
                        PrefManager.getInstance();
                        // The country check ignores case, so a lowercase and an uppercase form of
                        // the same code count as a match.
                        if (country.equalsIgnoreCase(PrefManager.getCountryCode())) {
                            this.fragment.showProgressDialog();
                            // The fragment is copied into a final local so that the anonymous
                            // observer below can capture it.
                            final HomeFragment homeFragment = this.fragment;
                            // The progress dialog is shown here and stays up while the stored
                            // rating of the delivered order is read (once); an order not rated yet
                            // opens the feedback screen.
                            final LiveData<RatingFeedback> stored = homeFragment.homeViewModel.dataSource.parent.adpDataManager.getDBManager().getRatingFeedbackDao().getRatingFeedbackById(data.getId());
                            stored.observe(homeFragment.getViewLifecycleOwner(), new Observer<RatingFeedback>() {
                                @Override
                                public void onChanged(RatingFeedback feedback) {
                                    // Removing the observer on its first callback makes the lookup
                                    // one-shot: later changes to this rating row cannot trigger
                                    // it, so the feedback screen cannot open a second time.
                                    stored.removeObserver(this);
                                    homeFragment.hideProgressDialog();
                                    // Feedback opens with a starting rating of zero, and only when
                                    // the host activity is a HomeActivity; under any other host
                                    // nothing opens.
                                    if (feedback == null && homeFragment.getActivity() instanceof HomeActivity) {
                                        ((HomeActivity) homeFragment.getActivity()).openFeedback(0f, data);
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // Any order that does not reach the rating lookup ends here, so the progress
                    // dialog is hidden for each rejected order.
                    this.fragment.hideProgressDialog();
                }
                return;
        }
    }
}
