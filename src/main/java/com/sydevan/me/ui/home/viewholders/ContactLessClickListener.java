/*
 * Handles a tap on one contactless home-widget tile. It finds the tapped medium in the owning
 * adapter's media list, reports the click to two analytics trackers with the widget's sequence,
 * and then either opens the medium's link as an in-app web page titled with the
 * contactless-delivery string or passes the action to the home view model. It reaches the adapter
 * and the home fragment only through casts of the stored listener. The listener must therefore be
 * a ContactLessAdapter whose widget listener is a HomeWidgetAdapter owned by a HomeFragment.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.HomeFragment;
import com.kfc.qatar.R;
import com.torlevex.api.model.homeresponse.CtaAction;
import com.torlevex.api.model.homeresponse.LoyaltyExtraRewardData;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.AppResources;
import com.sydevan.me.ui.home.adapters.ContactLessAdapter;
import com.sydevan.me.ui.home.HomeWidgetAdapter;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class ContactLessClickListener implements View.OnClickListener {
    public final ContactLessItemViewHolder.ContactLessItemClickListener listener;
    public final ContactLessItemViewHolder itemViewHolder;

    public ContactLessClickListener(ContactLessItemViewHolder itemViewHolder, ContactLessItemViewHolder.ContactLessItemClickListener listener) {
        this.itemViewHolder = itemViewHolder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getAdapterPosition returns -1 while the holder is unbound or its position is
            // pending. The range check below therefore also drops taps on a stale or removed tile.
            int position = itemViewHolder.getAdapterPosition();
            ContactLessAdapter adapter = (ContactLessAdapter) listener;
            ArrayList<Medium> mediaList = adapter.mediaList;
            if (position < 0 || position >= mediaList.size()) {
                return;
            }
            // A tile that lacks either an action or a media URL is ignored entirely, and no
            // analytics are sent for it.
            if (mediaList.get(position).getAction() != null && mediaList.get(position).getMediaUrl() != null) {
                String mediaUrl = mediaList.get(position).getMediaUrl();
                AnalyticsTracker3.INSTANCE.trackHomeWidgetClick(adapter.getWidgetItem().getHomeWidget().getSequence(), "ContactlessWidget", mediaUrl);
                AnalyticsTracker.INSTANCE.trackWidgetClick("contactless_widget", mediaList.get(position).getMediaUrl(), null, null,
                        adapter.getWidgetItem().getHomeWidget().getSequence(), "home", AnalyticsTracker.buildMediumParams(mediaList.get(position)));
                CtaAction action = mediaList.get(position).getAction();
                HomeFragment fragment = (HomeFragment) ((HomeWidgetAdapter) adapter.widgetListener).listener;
                // Web page actions open in-app; everything else goes to the view model
                if (action.getType().equalsIgnoreCase("webpage") && !TextFormatUtils.isEmpty(action.getLink())) {
                    fragment.hostCallback.openWebPage(action.getLink(),
                            AppResources.holder.get(App.instance).getString(R.string.contact_less_delivery));
                } else {
                    // A fresh, empty LoyaltyExtraRewardData goes with the action. A webpage action
                    // whose link is empty also ends up here.
                    fragment.homeViewModel.clickAction(action, new LoyaltyExtraRewardData());
                }
            }
        }
    }
}
