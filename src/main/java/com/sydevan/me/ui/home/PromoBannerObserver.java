package com.sydevan.me.ui.home;

import android.view.View;

import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.homeresponse.Medium;

import java.util.ArrayList;

import androidx.lifecycle.Observer;
import com.bumptech.glide.RequestBuilder;
import lib.common.shared.support.core.internal.NavigationClickListener;
import lib.common.shared.support.core.internal.ViewUtils;

/**
 * Shows the promo banner at most once per 24 hours, measured from BANNER_SHOWN_TIME.
 */
public final class PromoBannerObserver implements Observer {
    public final HomeFragment fragment;

    public PromoBannerObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object dataEvent) {
        Event<Medium> adUnitEvent = (Event<Medium>) dataEvent;
        HomeFragment this$0 = fragment;
        if (adUnitEvent != null && !adUnitEvent.isAlreadyHandled()) {
            // Assigns adUnit as a side effect; a missing stored time of 0 counts as hours passed,
            // so the banner shows.
            if ((this$0.adUnit = adUnitEvent.getData()) != null
                    && ViewUtils.hasHoursPassed(24, this$0.homeViewModel.dataSource.localStore.prefManager.sharedPreferences.getLong("BANNER_SHOWN_TIME", 0L))) {
                this$0.clPromo.setVisibility(View.VISIBLE);
                RequestBuilder request = Glide.with(this$0.requireContext()).load(PrefManager.getInstance().getImageBaseUrl() + this$0.adUnit.getMediaUrl());
                PromoBannerCallback target = new PromoBannerCallback(this$0);
                // Replaces any earlier listeners so that PromoBannerCallback is the only one
                // notified about this load.
                request.requestListeners = null;
                (request.requestListeners = new ArrayList<>()).add(target);
                request.into(this$0.ivPromoBanner);
                this$0.ivPromoBanner.setOnClickListener(new NavigationClickListener(this$0, 3));
                return;
            }
        }
        // Reached on a null, handled or empty event, or inside the 24-hour window.
        this$0.skipPromoBanner();
    }
}
