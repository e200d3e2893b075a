/*
 * Runs an explore-menu tap once the zoom-out animation has finished. A chain of casts from the
 * adapter's listener leads to the widget's HomeJsonData and to the HomeFragment's HomeViewModel.
 * The listener passes the medium's action to that view model and records the click with two
 * analytics trackers. The start and repeat callbacks do nothing.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.HomeWidgetAdapter;
import com.sydevan.me.ui.home.viewholders.ExploreMenuUIViewHolder;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.homeresponse.Medium;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.HomeViewModel;

public final class ExploreMenuAnimationListener implements Animation.AnimationListener {

    public final ExploreMenuAdapter adapter;
    public final Medium medium;

    public ExploreMenuAnimationListener(@NonNull ExploreMenuAdapter adapter,
                                        @NonNull Medium medium) {
        this.adapter = adapter;
        this.medium = medium;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast chain needs adapter.listener to be an ExploreMenuUIViewHolder, its callback to
        // be a HomeWidgetAdapter, and that adapter's listener to be a HomeFragment. Any other type
        // throws ClassCastException here or on the next line.
        ExploreMenuUIViewHolder exploreMenuViewHolder = (ExploreMenuUIViewHolder) adapter.listener;

        HomeJsonData homeJsonData = exploreMenuViewHolder.widget.getHomeWidget();
        HomeViewModel homeViewModel = ((HomeFragment) ((HomeWidgetAdapter) exploreMenuViewHolder.callback).listener).homeViewModel;
        // clickAction runs only for a medium with an action, together with its loyalty extra
        // reward. The analytics calls below run either way.
        if (medium != null && medium.getAction() != null) {
            homeViewModel.clickAction(medium.getAction(), medium.getLoyaltyExtraReward());
        }
        String title = medium.getTitle();
        // The first tracker gets the medium's sequence, the widget's sequence and the title. The
        // second gets the whole Medium and HomeJsonData.
        AnalyticsTracker3.trackExploreMenuClick(medium.getSequence(), homeJsonData.getSequence(), title);
        AnalyticsTracker.INSTANCE.trackExploreMenuClick(medium, homeJsonData);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
